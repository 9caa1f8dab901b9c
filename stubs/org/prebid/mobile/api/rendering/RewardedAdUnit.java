// Stand-in for Prebid Mobile's RewardedAdUnit (the Prebid SDK can't be had here): a rewarded ad unit, holding the
// bid response it was loaded with (the one its creator gives it).
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class RewardedAdUnit {
    private final BidResponse bidResponse;

    public RewardedAdUnit(BidResponse bidResponse) {
        this.bidResponse = bidResponse;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
