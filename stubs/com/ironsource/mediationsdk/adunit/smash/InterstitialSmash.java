// Stand-in for ironSource LevelPlay's smash of a network's interstitial (an ad SDK, not part of this project, that
// can't be had here): the impression of the network's ad in the auction, as given; its state is in its base.
package com.ironsource.mediationsdk.adunit.smash;

import com.ironsource.mediationsdk.adunit.smash.bases.BaseSmash;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

public class InterstitialSmash extends BaseSmash {
    private final ImpressionData mImpressionData;

    public InterstitialSmash(ImpressionData impressionData) {
        this.mImpressionData = impressionData;
    }
}
