// Stand-in for MPAndroidChart's ILineDataSet: one line of a LineChart.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor();

    float getLineWidth();
}
