// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad;

import com.elvovia.ad.internal.beacon.i;
import com.elvovia.ad.internal.cache.o_2;
import com.elvovia.ad.internal.context.g;
import com.elvovia.ad.internal.d0;
import com.elvovia.ad.internal.n;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** An ad controller: its state, the context of the ad it shows, its impression tracker and the errors it was given. */
public final class c implements i {
    /** What the controller holds of the SDK: the ad cache and the ad requester. */
    public static final class Components {
        public final o_2 k;
        public final n t;

        public Components(o_2 k, n t) {
            this.k = k;
            this.t = t;
        }
    }

    public final Object q = new Object();
    public FiveAdState x_3 = FiveAdState.NOT_LOADED;
    public final AtomicReference<g> p = new AtomicReference<>();
    public d0 t;
    public Object w;
    public final Components b_3;
    /** The errors reported through a(int, t), in order. */
    public final List<com.elvovia.ad.internal.t> errors = new ArrayList<>();

    public c(Components b_3) {
        this.b_3 = b_3;
    }

    public void a(int kind, com.elvovia.ad.internal.t error) {
        errors.add(error);
    }
}
