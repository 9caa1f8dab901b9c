/*
 * Every getter looks the bid up afresh through NimbusResponseProvider, using the weakly held
 * in-app bidding and the mediator's data, so the values follow whatever response the provider
 * holds at that moment. If the bidding object has been collected or was never set, the provider is
 * asked with null.
 */
package p.haeg.mediation;

import com.adsbynimbus.openrtb.response.BidResponse;
import com.adsbynimbus.request.NimbusResponse;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.lang.ref.WeakReference;

/**
 * Reads a Nimbus bid out of the host's in-app bidding: the winning bid of the Nimbus response for the mediator's
 * format and ad unit (its markup, auction id, creative id and type).
 */
public final class BiddingDataExtractor implements MetaDataExtractor<Object> {
    private final MediatorExtraData mediatorExtraData;
    /**
     * Starts as an empty weak reference, so the provider gets null until setInAppBidding is
     * called. The weak reference does not keep the host's bidding object alive.
     */
    private WeakReference<InAppBidding> inAppBidding = new WeakReference<>(null);

    public BiddingDataExtractor(MediatorExtraData mediatorExtraData) {
        this.mediatorExtraData = mediatorExtraData;
    }

    public void setInAppBidding(WeakReference<InAppBidding> inAppBidding) {
        this.inAppBidding = inAppBidding;
    }

    /**
     * Null when the provider has no response for this bidding and ad unit.
     */
    private BidResponse getBid() {
        NimbusResponse response = NimbusResponseProvider.INSTANCE.getResponseForExtraData(inAppBidding.get(),
                mediatorExtraData);
        return response != null ? response.bid : null;
    }

    /** The bid's markup. */
    @Override
    public Object getData() {
        BidResponse bid = getBid();
        return bid != null ? bid.markup : null;
    }

    /**
     * Returns the auction id, or an empty string when there is no bid or the bid has no id. It
     * never returns null.
     */
    public String getAdId() {
        BidResponse bid = getBid();
        return bid != null && bid.auction_id != null ? bid.auction_id : "";
    }

    /**
     * Like getAdId: the creative id, or an empty string, never null.
     */
    public String getCreativeId() {
        BidResponse bid = getBid();
        return bid != null && bid.crid != null ? bid.crid : "";
    }

    /** Nimbus's bid types: "video" (VAST), "native", and "static" (HTML/MRAID markup). */
    public AdCreativeType getAdType() {
        BidResponse bid = getBid();
        if (bid == null || bid.type == null) {
            return AdCreativeType.UNKNOWN;
        }
        switch (bid.type) {
            case "video":
                return AdCreativeType.VIDEO;
            case "native":
                return AdCreativeType.NORMAL;
            // Any other type, including "static" or one not listed here, counts as MRAID.
            default:
                return AdCreativeType.MRAID;
        }
    }
}
