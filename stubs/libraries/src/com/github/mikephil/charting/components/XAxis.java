// Stand-in for MPAndroidChart's XAxis (the stand-in LineChart draws no axes).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    public void setAxisMinimum(float min) {
    }
}
