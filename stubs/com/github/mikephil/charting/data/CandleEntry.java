// Stand-in for the chart library (renderer stand-in: no gestures, animation or axis labels).
package com.github.mikephil.charting.data;

/** An entry whose y value is its high value. */
public class CandleEntry extends Entry {
    public CandleEntry(float x, float high) {
        super(x, high);
    }

    public float getHigh() {
        return getY();
    }
}
