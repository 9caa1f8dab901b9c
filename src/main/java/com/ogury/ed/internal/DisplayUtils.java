/*
 * Converts dp to pixels with the density of the system Resources, so no Context is needed.
 */
package com.ogury.ed.internal;

import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp to whole pixels at the density of the device's display. */
    public static int dpToPx(int dp) {
        // Example: 16 dp at density 2.75 gives 44, and 3 dp at 1.5 gives 4.5, rounded to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
