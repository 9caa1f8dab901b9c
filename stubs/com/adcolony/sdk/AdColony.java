// Stand-in for AdColony's entry class (an ad SDK, not part of this project, that can't be had here): its presence is
// how the project tells that the SDK is in the app.
package com.adcolony.sdk;

/**
 * This stub has no methods, unlike AdColony's entry class, whose static configure and request
 * calls drive the SDK.
 */
public final class AdColony {
    private AdColony() {
    }
}
