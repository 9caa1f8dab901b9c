// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.ad;

/** A format reference: format key and config id. */
public final class o_2 {
    public final String a;
    public final Integer b;

    public o_2(String a, Integer b) {
        this.a = a;
        this.b = b;
    }
}
