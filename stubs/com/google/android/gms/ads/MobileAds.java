// Stand-in for the Google Mobile Ads SDK's MobileAds (an ad SDK, not part of this project, that can't be
// had here): only what the project's code reads of it, the SDK's version (the one this stand-in stands
// for).
package com.google.android.gms.ads;

public final class MobileAds {
    private MobileAds() {
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(23, 6, 0);
    }
}
