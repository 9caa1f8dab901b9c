// Stand-in for ironSource LevelPlay's adapter of Vungle interstitials (an ad SDK, not part of this project, that
// can't be had here): the ads and listeners it was given, keyed by placement, in plain fields.
package com.ironsource.adapters.vungle.interstitial;

import java.util.HashMap;
import java.util.Map;

public class VungleInterstitialAdapter {
    public final Map<String, Object> mPlacementToInterstitialAd = new HashMap<>();
    public final Map<String, Object> mInterstitialPlacementToListenerMap = new HashMap<>();
}
