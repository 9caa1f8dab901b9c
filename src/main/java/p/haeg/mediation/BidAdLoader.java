/*
 * Binds an ad view by handing it and the bidder uuid to the base's bid-response processing;
 * failures are logged, not thrown.
 */
package p.haeg.mediation;

import java.lang.ref.WeakReference;

/**
 * Reads a Prebid bid out of its bid response: the bid whose targeting carries the given cache id or uuid (with none,
 * the first bid with Prebid's targeting keys).
 */
public final class BidAdLoader extends AdViewTrackerBase {
    private final String bidderUuid;

    public BidAdLoader(AdNetworkParams adNetworkParams, String bidderUuid) {
        super(adNetworkParams);
        this.bidderUuid = bidderUuid;
    }

    @Override
    public void bindAdView(WeakReference<Object> adView) {
        // Any exception from processing the response stops here, so binding never fails the
        // caller.
        try {
            processBidResponse(adView, bidderUuid != null ? bidderUuid : "");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
