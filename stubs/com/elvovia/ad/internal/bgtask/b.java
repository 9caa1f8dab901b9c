// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.bgtask;

import java.util.ArrayList;

/** The background tasks: the queue and the workers. */
public final class b {
    public final a a;
    public final ArrayList<e> b;

    public b(a a, ArrayList<e> b) {
        this.a = a;
        this.b = b;
    }
}
