// Stand-in for Moloco's BuildConfig (an ad SDK, not part of this project, that can't be had here): only
// what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.moloco.sdk;

public final class BuildConfig {
    public static final String SDK_VERSION_NAME = "3.5.0";

    private BuildConfig() {
    }
}
