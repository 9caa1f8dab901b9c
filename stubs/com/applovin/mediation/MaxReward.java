// Stand-in for AppLovin's MaxReward (AppLovin MAX can't be had here): the reward MAX configured for a rewarded
// placement.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
