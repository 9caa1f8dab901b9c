// Stand-in for ironSource LevelPlay's IronSource entry class (an ad SDK, not part of this project, that can't be had
// here): its ad units, the rewarded placements the app was given by its LevelPlay setup (as the caller registers
// them), and the LevelPlay listeners the app sets, held in plain static fields.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER
    }

    public static final Map<String, Placement> rewardedVideoPlacements = new HashMap<>();
    public static LevelPlayInterstitialListener levelPlayInterstitialListener;
    public static LevelPlayRewardedVideoManualListener levelPlayRewardedVideoManualListener;

    private IronSource() {
    }

    public static Placement getRewardedVideoPlacementInfo(String placementName) {
        // Null for any name not put in rewardedVideoPlacements; the SDK reads placements from the
        // configuration it receives.
        return rewardedVideoPlacements.get(placementName);
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        levelPlayInterstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        levelPlayRewardedVideoManualListener = listener;
    }
}
