/*
 * Converts dp to pixels using the display density, and copies a view's screen position or size
 * into a new two-int array.
 */
package com.dalnenor.sdk.openadsdk.utils;

import android.content.Context;
import android.view.View;

/**
 * dp to pixel conversion for the screen's density, and a view's place and size on screen.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** Rounded to the nearest pixel, e.g. 10 dp on a 3x screen is 30 px. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive input: 1.5 dp at
        // density 1.5 is 2.25 px, which gives 2.
        return (int) (dipToPx(context, dp) + 0.5F);
    }

    public static float dipToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** {x, y} on screen; null for a null view. */
    public static int[] getViewLocation(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** {width, height}; null for a null view. */
    public static int[] getViewSize(View view) {
        if (view == null) {
            return null;
        }
        // Both values are 0 until the view has been laid out.
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
