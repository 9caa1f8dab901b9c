// Stand-in for Pangle's listener of a shown banner (the Pangle SDK can't be had here).
package com.dalnenor.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
