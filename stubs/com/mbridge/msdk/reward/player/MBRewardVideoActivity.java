// Stand-in for Mintegral's activity of fullscreen video ads (an ad SDK, not part of this project, that can't be had
// here): a plain activity that holds, in a plain field, the listener of the ad it shows, as it is given.
package com.mbridge.msdk.reward.player;

import android.app.Activity;

import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

public class MBRewardVideoActivity extends Activity {
    public InterVideoOutListener listener;
}
