// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal;

import java.util.List;
import java.util.Map;

/** The cached content: the ads, their entries by slot, and other entries by key. */
public final class b {
    public final List a;
    public final Map b;
    public final Map<String, List<com.elvovia.ad.internal.ad.c>> c;

    public b(List a, Map b, Map<String, List<com.elvovia.ad.internal.ad.c>> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
