// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.t;

/** Told of an ad-selection failure. */
public interface e {
    void a(t failure);
}
