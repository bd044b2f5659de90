// Stand-in for MPAndroidChart's PieData: the slices a PieChart draws (values are not written on it).
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
