// Stand-in for Mintegral's listener of a shown video ad (an ad SDK, not part of this project, that can't be had
// here): the close of the ad.
package com.mbridge.msdk.videocommon.listener;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface InterVideoOutListener {
    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);
}
