package com.safedk.android.analytics.brandsafety.creatives;

import android.view.View;

/** Stand-in for SafeDK's click instrumentation (injected calls): records nothing. */
public class CreativeInfoManager {
    public static void onViewClicked(String sdkPackage, View view) {
    }
}
