// Stand-in for SafeDK's bridge of instrumented calls (an SDK, not part of this project, that can't be had here): it
// makes the call it stands in for.
package com.safedk.android.internal.special;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public final class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void inmobiOnInterstitialAdDisplayed(InterstitialAdEventListener listener, InMobiInterstitial ad,
                                                       AdMetaInfo adMetaInfo) {
        listener.onAdDisplayed(ad, adMetaInfo);
    }
}
