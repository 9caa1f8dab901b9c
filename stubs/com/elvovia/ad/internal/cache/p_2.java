// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.cache;

/** A cache state: content, media config and the time it was last updated. */
public final class p_2 {
    public final com.elvovia.ad.internal.b a;
    public final com.elvovia.ad.internal.media_config.a b;
    public final long c;

    public p_2(com.elvovia.ad.internal.b a, com.elvovia.ad.internal.media_config.a b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
