package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v2's PieDataSet (not served by Maven Central), written from this
 * project's calls: the slice values and the colours they are drawn in, used in turn.
 */
public class PieDataSet {
    private final List<Entry> entries;
    private int[] colors = {Color.LTGRAY};

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** Slices are not selectable here. */
    public void setSelectionShift(float shift) {
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
