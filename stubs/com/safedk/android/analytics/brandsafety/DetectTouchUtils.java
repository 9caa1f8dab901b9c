package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for SafeDK's touch instrumentation (injected calls): records nothing. */
public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
