// Stand-in for Meta Audience Network's listener of rewarded video ads (an ad SDK, not part of this project, that
// can't be had here): the app passes it with the ad's load config.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
