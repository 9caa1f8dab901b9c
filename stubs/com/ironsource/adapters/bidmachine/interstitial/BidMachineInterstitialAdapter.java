// Stand-in for ironSource LevelPlay's adapter of BidMachine interstitials (an ad SDK, not part of this project, that
// can't be had here): the BidMachine ad it was given, in a plain field.
package com.ironsource.adapters.bidmachine.interstitial;

import io.bidmachine.BidMachineAd;

public class BidMachineInterstitialAdapter {
    private final BidMachineAd mInterstitialAd;

    public BidMachineInterstitialAdapter(BidMachineAd interstitialAd) {
        this.mInterstitialAd = interstitialAd;
    }
}
