// Stand-in for the chart library (renderer stand-in: no gestures, animation or axis labels).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A labelled list of entries drawn as one line. The stand-in draws no point circles or value
 * labels, so those two switches are only kept.
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
