// Stand-in for Prebid Mobile's BannerView (the Prebid SDK can't be had here): a banner ad view, holding the bid
// response it was loaded with and the view that renders its creative (its WebView), the ones its creator gives it.
package org.prebid.mobile.api.rendering;

import android.view.View;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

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
}
