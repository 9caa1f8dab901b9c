// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (an ad SDK, not part of this project, that
// can't be had here): the callbacks of a shown fullscreen ad; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
