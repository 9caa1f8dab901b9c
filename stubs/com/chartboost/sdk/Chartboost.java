// Stand-in for Chartboost's Chartboost (an ad SDK, not part of this project, that can't be had here): only
// what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.chartboost.sdk;

public final class Chartboost {
    private Chartboost() {
    }

    public static String getSDKVersion() {
        // This is a fixed string, while Chartboost reports the version of the SDK that is linked
        // in.
        return "9.8.1";
    }
}
