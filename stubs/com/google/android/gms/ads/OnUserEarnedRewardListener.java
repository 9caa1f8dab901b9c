// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener (an ad SDK, not part of this project,
// that can't be had here): the app's listener of a rewarded ad's reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
