// Stand-in for myTarget's RewardedAd (the myTarget SDK can't be had here): a loaded rewarded ad, holding its ad
// source and data and the listener the app sets; the caller plays the SDK's part through the listener.
package com.my.target.ads;

import com.my.target.common.BaseAd;
import com.my.target.common.models.IAdLoadingError;

public class RewardedAd extends BaseAd {
    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError error, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);
    }

    private RewardedAdListener listener;

    public RewardedAd(String adSource, String adData) {
        super(adSource, adData);
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }
}
