package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart v2's Legend (not served by Maven Central): the chart in stubs/ draws
 * no legend, so these settings have no effect.
 */
public class Legend {

    public void setEnabled(boolean enabled) {
    }

    public void setFormSize(float size) {
    }
}
