// Stand-in for myTarget's InterstitialAd (the myTarget SDK can't be had here): a loaded interstitial, holding its
// ad source and data and the listener the app sets; the caller plays the SDK's part through the listener.
package com.my.target.ads;

import com.my.target.common.BaseAd;
import com.my.target.common.models.IAdLoadingError;

public class InterstitialAd extends BaseAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError error, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }

    private InterstitialAdListener listener;

    public InterstitialAd(String adSource, String adData) {
        super(adSource, adData);
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
