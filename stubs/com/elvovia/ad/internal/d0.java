// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal;

/** An impression tracker; holds the last impression it was given. */
public final class d0 {
    public long a;
    public Object b;

    public void m(long ts, Object w) {
        a = ts;
        b = w;
    }
}
