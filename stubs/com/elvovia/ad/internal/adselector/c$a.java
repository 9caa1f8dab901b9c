// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.t;

/** Hands the failure to the callback. */
public final class c$a implements Runnable {
    public final t a;
    public final e b;

    public c$a(t a, e b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        b.a(a);
    }
}
