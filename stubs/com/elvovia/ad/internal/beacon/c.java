// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.beacon;

/** The beacon sender; a is told of an impression. */
public final class c {
    public interface a {
        void a(long ts, com.elvovia.ad.internal.ad.beacon.a beaconParams);
    }
}
