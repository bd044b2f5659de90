// Stand-in for MPAndroidChart's Chart: a plain view that keeps the data it is given, with a
// description and a legend; touch, animation and highlight settings are accepted and ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends View {

    T data;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private final Legend legend = new Legend();

    Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Highlights nothing: the stand-in charts draw no highlights. */
    public void highlightValues(Object[] highlights) {
    }
}
