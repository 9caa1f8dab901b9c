// Stand-in for Prebid Mobile's BannerView (the Prebid SDK can't be had here): a banner ad view, holding the bid
// response it was loaded with and the view that renders its creative (its WebView), the ones its creator gives it,
// its event handler and the app's listener. The caller plays Prebid: loadAd and display tell the listener.
package org.prebid.mobile.api.rendering;

import android.view.View;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler;

public class BannerView {
    private final BidResponse bidResponse;
    private final View adView;

    public BannerView(BidResponse bidResponse, View adView) {
        this.bidResponse = bidResponse;
        this.adView = adView;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }

    private BannerEventHandler eventHandler;
    private BannerViewListener bannerViewListener;

    /**
     * A banner of the given size whose bid went through the event handler (GAM's, for a banner rendered through GAM);
     * the size goes to the ad unit's configuration.
     */
    public BannerView(BidResponse bidResponse, View adView, AdSize size, BannerEventHandler eventHandler) {
        this(bidResponse, adView);
        this.eventHandler = eventHandler;
        bidResponse.getAdUnitConfiguration().addSize(size);
    }

    public void setBannerListener(BannerViewListener bannerViewListener) {
        this.bannerViewListener = bannerViewListener;
    }

    /** Plays the load of the bid the banner was made with: tells the listener. */
    public void loadAd() {
        // Calls onAdLoaded at once on the caller's thread and makes no bid request, whereas
        // Prebid's loadAd fetches a bid first and may report onAdFailed instead.
        if (bannerViewListener != null) {
            bannerViewListener.onAdLoaded(this);
        }
    }

    /** Plays the banner's display. */
    public void display() {
        if (bannerViewListener != null) {
            bannerViewListener.onAdDisplayed(this);
        }
    }
}
