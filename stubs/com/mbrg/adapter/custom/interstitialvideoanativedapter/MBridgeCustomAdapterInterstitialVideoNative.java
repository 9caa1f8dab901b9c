// Stand-in for Mintegral's custom AdMob adapter of interstitial videos (an ad SDK, not part of this project, that can't be had here): the Mintegral handler of
// the ad it is given, in a plain field.
package com.mbrg.adapter.custom.interstitialvideoanativedapter;

public class MBridgeCustomAdapterInterstitialVideoNative {
    public final Object handler;

    public MBridgeCustomAdapterInterstitialVideoNative(Object handler) {
        this.handler = handler;
    }
}
