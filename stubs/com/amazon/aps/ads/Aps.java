// Stand-in for Amazon Publisher Services's Aps (an ad SDK, not part of this project, that can't be had
// here): only what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.amazon.aps.ads;

public final class Aps {
    private Aps() {
    }

    public static String getSdkVersion() {
        return "aps-android-9.10.2";
    }
}
