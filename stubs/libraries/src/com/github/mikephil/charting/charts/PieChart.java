// Stand-in for MPAndroidChart's PieChart: draws the slices (sized by value, from the rotation
// angle), the hole, and, when the legend is enabled, one label line per slice under the pie.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Unlike MPAndroidChart, this stub ignores animation, the transparent circle, slice and centre
 * text, percent values and touch rotation, and draws its own legend below the pie.
 */
public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    /**
     * rotationAngle starts at 0, the 3 o'clock position, where MPAndroidChart's PieChart starts at
     * 270.
     */
    private float holeRadius = 50f, rotationAngle;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setEntryLabelColor(int color) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float line = paint.getFontSpacing(), total = 0;
        float legendHeight = getLegend().isEnabled() ? line * entries.size() : 0;
        for (PieEntry e : entries) total += e.getValue();
        float radius = Math.max(0, Math.min(getWidth(), getHeight() - legendHeight) / 2f);
        float cx = getWidth() / 2f, cy = radius, angle = rotationAngle;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? entries.get(i).getValue() / total * 360 : 0;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
            if (legendHeight > 0) {
                canvas.drawRect(0, 2 * radius + line * i + line / 4, line / 2, 2 * radius + line * i + line * 3 / 4, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(entries.get(i).getLabel().replace('\t', ' '), line, 2 * radius + line * (i + 1) - paint.descent(), paint);
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
    }
}
