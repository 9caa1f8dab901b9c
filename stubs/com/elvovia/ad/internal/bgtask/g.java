// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.bgtask;

/** A queued task. */
public final class g {
    public final com.elvovia.ad.internal.j a;
    public final com.elvovia.ad.f b;

    public g(com.elvovia.ad.internal.j a, com.elvovia.ad.f b) {
        this.a = a;
        this.b = b;
    }
}
