// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.cache;

import java.util.ArrayList;
import java.util.List;

/** The cache store: its lock, the current state, the one told of every new state, and the listeners. */
public final class m {
    /** The listeners it is given; a() hands out a copy. */
    public static final class Listeners {
        public final List<q> list = new ArrayList<>();

        public ArrayList a() {
            return new ArrayList<>(list);
        }
    }

    public final Object a = new Object();
    public p_2 b;
    public final q c;
    public final Listeners d = new Listeners();

    public m(p_2 b, q c) {
        this.b = b;
        this.c = c;
    }
}
