// Stand-in for ironSource LevelPlay's adapter of InMobi interstitials (an ad SDK, not part of this project, that
// can't be had here): the ads and listeners it was given, keyed by placement, in plain fields.
package com.ironsource.adapters.inmobi.interstitial;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitialAdapter {
    public final Map<String, Object> placementToInterstitialAd = new HashMap<>();
    public final Map<String, Object> interstitialPlacementToListenerMap = new HashMap<>();
}
