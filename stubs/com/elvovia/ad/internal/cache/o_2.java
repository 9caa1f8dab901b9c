// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.cache;

/** The ad cache: its store and the stored responses. */
public final class o_2 {
    public final m a;
    public final com.elvovia.ad.internal.x b;

    public o_2(m a, com.elvovia.ad.internal.x b) {
        this.a = a;
        this.b = b;
    }
}
