// Stand-in for Yandex Mobile Ads's MobileAds (an ad SDK, not part of this project, that can't be had here):
// only what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.yandex.mobile.ads.common;

public final class MobileAds {
    private MobileAds() {
    }

    public static String getLibraryVersion() {
        return "7.8.0";
    }
}
