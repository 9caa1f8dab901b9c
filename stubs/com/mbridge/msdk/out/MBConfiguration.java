// Stand-in for Mintegral's MBConfiguration (an ad SDK, not part of this project, that can't be had here):
// only what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.mbridge.msdk.out;

public final class MBConfiguration {
    public static final String SDK_VERSION = "MAL_16.8.61";

    private MBConfiguration() {
    }
}
