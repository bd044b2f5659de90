// Stand-in for MPAndroidChart's YAxis (the stand-in LineChart draws no axes).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public void setAxisMinimum(float min) {
    }
}
