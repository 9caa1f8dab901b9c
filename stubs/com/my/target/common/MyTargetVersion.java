// Stand-in for myTarget's MyTargetVersion (an ad SDK, not part of this project, that can't be had here): only what
// the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.my.target.common;

public final class MyTargetVersion {
    public static final String VERSION = "5.27.1";

    private MyTargetVersion() {
    }
}
