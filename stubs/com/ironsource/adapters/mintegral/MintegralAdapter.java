// Stand-in for ironSource LevelPlay's adapter of Mintegral ads (an ad SDK, not part of this project, that can't be
// had here): the interstitial handlers and rewarded listeners it was given, keyed by placement, in plain fields.
package com.ironsource.adapters.mintegral;

import com.ironsource.mediationsdk.AbstractAdapter;

import java.util.HashMap;
import java.util.Map;

public class MintegralAdapter extends AbstractAdapter {
    public final Map<String, Object> mInterstitialPlacementIdToHandler = new HashMap<>();
    public final Map<String, Object> mRewardedVideoPlacementIdToSmashListener = new HashMap<>();

    public MintegralAdapter() {
        super("Mintegral");
    }
}
