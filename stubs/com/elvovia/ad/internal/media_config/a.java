// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.media_config;

/** A media config. */
public final class a {
    /** The interval between cache refreshes, in ms. */
    public final long f;

    public a(long f) {
        this.f = f;
    }
}
