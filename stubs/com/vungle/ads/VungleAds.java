// Stand-in for Liftoff Monetize (Vungle)'s entry class (an ad SDK, not part of this project, that can't be had
// here): its presence is how the project tells that the SDK is in the app.
package com.vungle.ads;

public final class VungleAds {
    private VungleAds() {
    }
}
