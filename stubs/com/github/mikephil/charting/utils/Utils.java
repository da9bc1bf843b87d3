// Stand-in for the chart library (renderer stand-in: no gestures, animation or axis labels).
package com.github.mikephil.charting.utils;

public final class Utils {
    private Utils() {
    }

    /** Formats number with digitCount decimals, with thousands separators when sepThousands. */
    public static String formatNumber(float number, int digitCount, boolean sepThousands) {
        return String.format((sepThousands ? "%,." : "%.") + digitCount + "f", number);
    }
}
