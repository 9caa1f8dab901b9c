// Stand-in for Unity Ads's UnityAds (an ad SDK, not part of this project, that can't be had here): only
// what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {
    }

    public static String getVersion() {
        return "4.12.5";
    }
}
