// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.bgtask;

import java.util.ArrayList;
import java.util.List;

/** The task queue: its lock, the queued tasks and the settings they run with. */
public final class a {
    public final Object a = new Object();
    public final List<g> b = new ArrayList<>();
    public final com.elvovia.ad.f c;

    public a(com.elvovia.ad.f c) {
        this.c = c;
    }
}
