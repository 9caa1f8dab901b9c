// Stand-in for AppLovin's MaxRewardedAdListener (AppLovin MAX can't be had here): the app's listener of a MAX
// rewarded ad.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
