// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.bgtask;

import android.os.Handler;

/** A worker, running on its handler's thread. */
public final class e {
    public final Handler e;
    /** How often it was woken. */
    public int a;

    public e(Handler e) {
        this.e = e;
    }
}
