// Stand-in for myTarget's MyTargetActivity (the myTarget SDK can't be had here): the activity myTarget shows its
// fullscreen ads in. It shows nothing; a video ad's player is kept in a plain field, as its opener gives it.
package com.my.target.common;

import android.app.Activity;

import com.google.android.exoplayer2.ExoPlayer;

public class MyTargetActivity extends Activity {
    public ExoPlayer player;
}
