// Stand-in for InMobi's InMobiSdk (an ad SDK, not part of this project, that can't be had here): only what
// the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        // A fixed value here; the SDK returns the build actually linked.
        return "10.8.0";
    }
}
