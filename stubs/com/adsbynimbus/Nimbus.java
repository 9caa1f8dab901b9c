// Stand-in for Nimbus's Nimbus (an ad SDK, not part of this project, that can't be had here): only what the
// project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.adsbynimbus;

public final class Nimbus {
    public static final String version = "2.26.1";

    private Nimbus() {
    }
}
