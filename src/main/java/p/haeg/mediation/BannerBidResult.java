/*
 * Maps the matched bid's network to its banner handler; any other network gives null.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** A GAM banner line item matched to a Nimbus or an Amazon APS bid: that network's banner handler. */
public final class BannerBidResult implements BidResult {
    private final AdSdk adSdk;

    public BannerBidResult(AdSdk adSdk) {
        this.adSdk = adSdk;
    }

    @Override
    public AdNetworkHandler createHandler(AdNetworkParams adNetworkParams) {
        switch (adSdk) {
            case NIMBUS:
                // The extractor goes into the params before the handler is built, so the Nimbus
                // handler can read it.
                adNetworkParams.setMetaDataExtractor(new BiddingDataExtractor(adNetworkParams.getMediatorExtraData()));
                return new NimbusBannerAdapter(adNetworkParams);
            case AMAZON:
                return new AmazonBannerAdapter2(adNetworkParams);
            default:
                return null;
        }
    }
}
