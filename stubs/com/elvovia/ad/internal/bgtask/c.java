// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.bgtask;

/** Wakes a worker (the real one then takes the next queued task). */
public final class c implements Runnable {
    public final e a;

    public c(e a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a++;
    }
}
