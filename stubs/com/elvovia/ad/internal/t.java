// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal;

import com.elvovia.ad.FiveAdErrorCode;

/** An error: its kind and message. */
public final class t {
    public final u b;
    public final String c;

    public t(u b) {
        this(b, null);
    }

    public t(u b, String c) {
        this.b = b;
        this.c = c;
    }

    public FiveAdErrorCode a() {
        return b.a;
    }
}
