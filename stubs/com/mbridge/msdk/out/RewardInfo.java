// Stand-in for Mintegral's reward of a closed ad (an ad SDK, not part of this project, that can't be had here).
package com.mbridge.msdk.out;

public class RewardInfo {
}
