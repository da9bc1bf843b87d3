// Stand-in for the chart library (renderer stand-in: no gestures, animation or axis labels).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** What the line chart reads from a data set to draw it. */
public interface ILineDataSet {
    String getLabel();

    int getColor();

    float getLineWidth();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
