// Stand-in for MPAndroidChart's PieDataSet: the slices and their colours (repeated in order); the
// other styling is accepted but not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart, this stub keeps no label and ignores slice spacing, selection shift and
 * value-line settings, and ValuePosition lacks INSIDE_SLICE.
 */
public class PieDataSet {

    public enum ValuePosition { OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) this.colors.add(c);
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
    }

    public void setXValuePosition(ValuePosition position) {
    }

    public void setAutomaticallyDisableSliceSpacing(boolean enabled) {
    }
}
