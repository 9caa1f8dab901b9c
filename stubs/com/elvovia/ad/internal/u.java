// Stand-in for the com.elvovia.ad SDK class of this name (the SDK's absent internals, not part of this project):
// only what the project's code uses.
package com.elvovia.ad.internal;

import com.elvovia.ad.FiveAdErrorCode;

/** Internal error kinds, each with its public error code. */
public enum u {
    v2(FiveAdErrorCode.INVALID_STATE),
    AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION(FiveAdErrorCode.INTERNAL_ERROR),
    NO_AD(FiveAdErrorCode.NO_AD);

    public final FiveAdErrorCode a;

    u(FiveAdErrorCode a) {
        this.a = a;
    }
}
