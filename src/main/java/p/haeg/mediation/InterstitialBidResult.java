/*
 * Turns a bidder's uuid into a handler for one interstitial load. A BidAdLoader becomes the
 * params' metadata extractor and is bound to the Prebid object. Its isVastData then picks
 * PrebidInterstitialAdapter6 for VAST or PrebidInterstitialAdapter4 otherwise.
 */
package p.haeg.mediation;

import java.lang.ref.WeakReference;

/**
 * A GAM interstitial line item matched to a Prebid bid: the bid is read out of the Prebid object of the in-app
 * bidding, and its creative picks the handler (VAST or MRAID).
 */
public final class InterstitialBidResult implements BidResult {
    private final String bidderUuid;

    public InterstitialBidResult(String bidderUuid) {
        this.bidderUuid = bidderUuid;
    }

    @Override
    public AdNetworkHandler createHandler(AdNetworkParams adNetworkParams) {
        Object biddingObject = BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams);
        if (biddingObject == null) {
            // Without a Prebid object the params are left untouched and no handler is made.
            return null;
        }
        BidAdLoader bidAdLoader = new BidAdLoader(adNetworkParams, bidderUuid);
        // Set before either handler is constructed, so the handler receives params that already
        // carry this extractor.
        adNetworkParams.setMetaDataExtractor(bidAdLoader);
        bidAdLoader.bindAdView(new WeakReference<>(biddingObject));
        return bidAdLoader.isVastData() ? new PrebidInterstitialAdapter6(adNetworkParams)
                : new PrebidInterstitialAdapter4(adNetworkParams);
    }
}
