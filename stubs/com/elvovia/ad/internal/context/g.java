// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.context;

/** The context of a shown ad. */
public final class g {
    public final com.elvovia.ad.internal.ad.a b;

    public g(com.elvovia.ad.internal.ad.a b) {
        this.b = b;
    }
}
