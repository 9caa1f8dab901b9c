// Stand-in for Prebid Mobile's InterstitialAdUnit (the Prebid SDK can't be had here): an interstitial ad unit,
// holding the bid response it was loaded with (the one its creator gives it) and the app's listener. The caller
// plays Prebid: loadAd, show and dismiss tell the listener.
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;

public class InterstitialAdUnit {
    private final BidResponse bidResponse;

    public InterstitialAdUnit(BidResponse bidResponse) {
        this.bidResponse = bidResponse;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }

    private InterstitialAdUnitListener listener;

    public void setInterstitialAdUnitListener(InterstitialAdUnitListener listener) {
        this.listener = listener;
    }

    /** Plays the load of the bid the ad unit was made with: tells the listener. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Opens no screen and only calls onAdDisplayed, whereas Prebid's show presents the loaded ad
     * fullscreen.
     */
    public void show() {
        if (listener != null) {
            listener.onAdDisplayed(this);
        }
    }

    /** Plays the user closing the shown ad. */
    public void dismiss() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }
}
