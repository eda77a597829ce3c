package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart v2's Entry (not served by Maven Central), written from this
 * project's calls: one slice value.
 */
public class Entry {
    private final float val;

    /** Slices are drawn in the order of the entries, so the x-index is not needed. */
    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
