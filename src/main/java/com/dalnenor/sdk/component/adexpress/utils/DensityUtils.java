/*
 * Converts dp to pixels with the display density of the given context.
 */
package com.dalnenor.sdk.component.adexpress.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the screen density.
 */
public class DensityUtils {

    /**
     * Pixels for dipValue, plus 0.5 so that an int cast rounds to the nearest pixel.
     */
    public static float dipToPx(Context context, float dipValue) {
        // Example: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.0, so an int cast yields 18.
        return dipValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
