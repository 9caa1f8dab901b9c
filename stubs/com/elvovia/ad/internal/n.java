// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal;

import com.elvovia.ad.internal.cache.o_2;
import com.elvovia.ad.internal.cache.q;

/** The ad requester: what a refresh task is made with, its lock, the pending flag and the cache state it was last given. */
public final class n implements q {
    public final com.elvovia.ad.internal.context.c a;
    public final g0 b;
    public final m c;
    public final o_2 d;
    public final com.elvovia.ad.internal.bgtask.b e;
    public final com.elvovia.ad.internal.http.d f;
    public final p_2 g;
    public final com.elvovia.ad.f h;
    public final Object i = new Object();
    /** A refresh is pending. */
    public boolean j;
    /** The cache state last given. */
    public com.elvovia.ad.internal.cache.p_2 k;

    public n(com.elvovia.ad.internal.context.c a, g0 b, m c, o_2 d, com.elvovia.ad.internal.bgtask.b e,
             com.elvovia.ad.internal.http.d f, p_2 g, com.elvovia.ad.f h, com.elvovia.ad.internal.cache.p_2 k) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.k = k;
    }

    @Override
    public void a(com.elvovia.ad.internal.cache.p_2 state) {
        synchronized (i) {
            k = state;
        }
    }
}
