// Stand-in for ironSource (LevelPlay)'s IronSourceUtils (an ad SDK, not part of this project, that can't be
// had here): only what the project's code reads of it, the SDK's version (the one this stand-in stands
// for).
package com.ironsource.mediationsdk.utils;

public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    /**
     * Fixed here; LevelPlay returns the version of the SDK built into the app.
     */
    public static String getSDKVersion() {
        return "8.5.0";
    }
}
