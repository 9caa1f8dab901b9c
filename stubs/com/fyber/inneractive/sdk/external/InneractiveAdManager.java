// Stand-in for Fyber (DT Exchange)'s InneractiveAdManager (an ad SDK, not part of this project, that can't
// be had here): only what the project's code reads of it, the SDK's version (the one this stand-in stands
// for).
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    /**
     * Fixed here, not the linked version.
     */
    public static String getVersion() {
        return "8.3.3";
    }
}
