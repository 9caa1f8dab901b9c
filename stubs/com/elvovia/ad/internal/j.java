// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal;

/** A cache refresh task (the real one requests ads over HTTP); it holds what it is made with, h being the reason code. */
public final class j {
    public final com.elvovia.ad.internal.context.c a;
    public final g0 b;
    public final m c;
    public final com.elvovia.ad.internal.cache.o_2 d;
    public final com.elvovia.ad.internal.http.d e;
    public final p_2 f;
    public final com.elvovia.ad.f g;
    public final int h;
    public final n i;

    public j(com.elvovia.ad.internal.context.c a, g0 b, m c, com.elvovia.ad.internal.cache.o_2 d, com.elvovia.ad.internal.http.d e, p_2 f, com.elvovia.ad.f g, int h, n i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
