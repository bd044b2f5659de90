// Stand-in for MPAndroidChart's ColorTemplate: ready-made slice colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * These colours differ from MPAndroidChart's own COLORFUL_COLORS and VORDIPLOM_COLORS.
     */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(230, 81, 0), Color.rgb(0, 137, 123), Color.rgb(94, 53, 177), Color.rgb(253, 216, 53), Color.rgb(216, 27, 96)};
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(197, 225, 165), Color.rgb(255, 224, 178), Color.rgb(179, 229, 252), Color.rgb(248, 187, 208), Color.rgb(255, 245, 157)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
