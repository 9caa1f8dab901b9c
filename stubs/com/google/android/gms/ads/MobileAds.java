// Stand-in for Google Mobile Ads' MobileAds (the Google Mobile Ads SDK can't be had here): the SDK's app-wide
// settings, here only whether its ads play muted.
package com.google.android.gms.ads;

public class MobileAds {
    private static boolean appMuted;

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }
}
