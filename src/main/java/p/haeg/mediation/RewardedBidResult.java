/*
 * Turns a matched bid into a handler. It looks up the Prebid object for the params, binds a
 * BidAdLoader for this bidder to it, and returns the rewarded VAST handler.
 */
package p.haeg.mediation;

import java.lang.ref.WeakReference;

/**
 * A GAM rewarded line item matched to a Prebid bid: the bid (a VAST video) is read out of the Prebid object of the
 * in-app bidding for the rewarded VAST handler.
 */
public final class RewardedBidResult implements BidResult {
    private final String bidderUuid;

    public RewardedBidResult(String bidderUuid) {
        this.bidderUuid = bidderUuid;
    }

    @Override
    public AdNetworkHandler createHandler(AdNetworkParams adNetworkParams) {
        Object biddingObject = BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams);
        // Without a Prebid object no handler is built, and the caller gets null.
        if (biddingObject == null) {
            return null;
        }
        BidAdLoader bidAdLoader = new BidAdLoader(adNetworkParams, bidderUuid);
        // The loader is set on the same params before the handler is built from them.
        adNetworkParams.setMetaDataExtractor(bidAdLoader);
        bidAdLoader.bindAdView(new WeakReference<>(biddingObject));
        return new PrebidGamRewardedVastAdapter(adNetworkParams);
    }
}
