// Stand-in for SafeDK's DetectTouchUtils (instrumentation injected into the app, not part of this project): a no-op
// with only the member the project's code calls.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
