// Stand-in for Prebid Mobile's InterstitialAdUnit (the Prebid SDK can't be had here): an interstitial ad unit,
// holding the bid response it was loaded with (the one its creator gives it).
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class InterstitialAdUnit {
    private final BidResponse bidResponse;

    public InterstitialAdUnit(BidResponse bidResponse) {
        this.bidResponse = bidResponse;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
