// Stand-in for the chart library (renderer stand-in: no gestures, animation or axis labels).
package com.github.mikephil.charting.highlight;

/** A selected point. The stand-in has no touch selection, so it carries nothing. */
public class Highlight {
}
