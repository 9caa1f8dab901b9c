// Stand-in for the LevelPlay Unity plugin's bridge (outside code, part of ironSource's Unity package, that can't be
// had here): the one instance the C# side reaches, holding the plugin's LevelPlay interstitial listener (the wrapper
// that forwards LevelPlay's callbacks to the C# script) in the private field the plugin keeps it in.
package com.ironsource.unity.androidbridge;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class AndroidBridge {
    private static final AndroidBridge INSTANCE = new AndroidBridge();

    private LevelPlayInterstitialListener mLevelPlayInterstitialWrapper;

    public static AndroidBridge getInstance() {
        return INSTANCE;
    }

    /** What the plugin does when the C# script sets its interstitial listener: keeps it and gives it to LevelPlay. */
    public void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        mLevelPlayInterstitialWrapper = listener;
        IronSource.setLevelPlayInterstitialListener(listener);
    }
}
