// Stand-in for Liftoff Monetize (Vungle)'s BuildConfig (an ad SDK, not part of this project, that can't be
// had here): only what the project's code reads of it, the SDK's version (the one this stand-in stands
// for).
package com.vungle.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "7.4.3";

    private BuildConfig() {
    }
}
