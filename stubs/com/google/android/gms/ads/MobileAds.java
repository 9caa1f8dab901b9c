// Stand-in for the Google Mobile Ads SDK's MobileAds (an ad SDK, not part of this project, that can't be
// had here): only what the project's code calls of it, the SDK's version (the one this stand-in stands
// for) and the app-wide muting of its ads.
package com.google.android.gms.ads;

public final class MobileAds {
    private static boolean appMuted;

    private MobileAds() {
    }

    public static VersionInfo getVersion() {
        // Fixed here, but the real call reports the linked version.
        return new VersionInfo(23, 6, 0);
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }
}
