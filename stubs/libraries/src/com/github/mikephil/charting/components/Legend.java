// Stand-in for MPAndroidChart's Legend: when enabled, PieChart lists its slices' labels under the pie.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setFormSize(float size) {
    }
}
