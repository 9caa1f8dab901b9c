// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.ad.beacon;

/** A beacon with its parameter. */
public final class d {
    public final a c;

    public d(a c) {
        this.c = c;
    }
}
