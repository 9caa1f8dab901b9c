// Stand-in for Gravite (AATKit)'s AATKit (an ad SDK, not part of this project, that can't be had here):
// only what the project's code reads of it, the SDK's version (the one this stand-in stands for).
package com.intentsoftware.addapptr;

public final class AATKit {
    private AATKit() {
    }

    public static String getVersion() {
        // A fixed value here; the SDK returns the build actually linked.
        return "3.11.2";
    }
}
