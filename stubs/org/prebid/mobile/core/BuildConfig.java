// Stand-in for Prebid Mobile's BuildConfig (an ad SDK, not part of this project, that can't be had here):
// only what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package org.prebid.mobile.core;

public final class BuildConfig {
    public static final String VERSION = "2.2.3";

    private BuildConfig() {
    }
}
