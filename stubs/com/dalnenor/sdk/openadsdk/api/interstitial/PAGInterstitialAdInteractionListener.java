// Stand-in for Pangle's listener of a shown interstitial (the Pangle SDK can't be had here).
package com.dalnenor.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
