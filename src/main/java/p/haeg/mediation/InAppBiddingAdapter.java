/*
 * Serves a Prebid bid to its handler by reading the bid lazily. Each getter that needs bid data
 * first calls readBid, which binds the parser to a source only while the parser's data type is
 * still UNKNOWN. For an InAppBidding source, the Prebid object is fetched through
 * BiddingDataProvider; any other source is bound directly. The blocked flag, set by markAsBlocked,
 * turns verification off, and nothing in this class clears it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The data of a Prebid bid's ad as its handler reads it: the adData of a {@link BaseAdController}, the adInstance of
 * a {@link BaseAdNetworkAdapter}. The bid parser reads the bid (its markup, creative id and type) out of the ad's
 * source once the ad loads: the Prebid object of the host's in-app bidding, or the ad's own view or ad unit.
 */
public final class InAppBiddingAdapter extends BaseAdViewController implements AdWrapper {
    private final Object adSource;
    private final AdDataBase bidParser;
    private final MediatorExtraData mediatorExtraData;
    private final AdContentType adContentType;
    private boolean blocked;

    public InAppBiddingAdapter(Object adSource, List<String> classNameList, AdDataBase bidParser,
                               MediatorExtraData mediatorExtraData) {
        // Leaves adContentType null, so getAdContentType returns null for this instance.
        this(adSource, classNameList, bidParser, mediatorExtraData, null);
    }

    public InAppBiddingAdapter(Object adSource, List<String> classNameList, AdDataBase bidParser,
                               MediatorExtraData mediatorExtraData, AdContentType adContentType) {
        super(classNameList);
        this.adSource = adSource;
        this.bidParser = bidParser;
        this.mediatorExtraData = mediatorExtraData;
        this.adContentType = adContentType;
    }

    public MetaDataExtractor<Object> getMetaDataExtractor() {
        return bidParser;
    }

    /** Reads the bid once, from the Prebid object of the in-app bidding or else from the ad's source. */
    private void readBid(Object ad) {
        // Once the parser's type is known, the bid counts as read and the source is not touched
        // again; a null parser means there is nothing to read.
        if (bidParser == null || bidParser.getAdDataType() != AdDataType.UNKNOWN) {
            return;
        }
        Object source = adSource instanceof InAppBidding
                ? BiddingDataProvider.INSTANCE.fetchPrebidObject((InAppBidding) adSource, mediatorExtraData)
                : adSource;
        // If the source resolves to null, the passed ad is bound instead, and that ad is null when
        // a getter calls with null.
        bidParser.bindAdView(new WeakReference<>(source != null ? source : ad));
    }

    @Override
    public void onAdLoaded(Object ad) {
        readBid(ad);
    }

    @Override
    public boolean isReady() {
        readBid(null);
        // Ready means the parser has reached a known data type.
        return bidParser != null && bidParser.getAdDataType() != AdDataType.UNKNOWN;
    }

    @Override
    public AdCreativeType getAdType() {
        return bidParser != null ? bidParser.getAdType() : AdCreativeType.UNKNOWN;
    }

    @Override
    public boolean isAdTypeSupported(AdParams params) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getVastContent() {
        readBid(null);
        return bidParser != null ? bidParser.getVastData() : null;
    }

    /** The bid's markup: its MRAID/HTML tag, VAST document or JSON. */
    @Override
    public String getAdUrl() {
        readBid(null);
        if (bidParser == null) {
            return null;
        }
        JSONObject json = bidParser.getData();
        // The markup is chosen in this order: tag, then VAST, then the JSON as text. For example,
        // a bid with no tag but with VAST returns the VAST, and the result is null when none of
        // the three is present.
        return bidParser.getTagData() != null ? bidParser.getTagData()
                : bidParser.getVastData() != null ? bidParser.getVastData()
                : json != null ? json.toString() : null;
    }

    @Override
    public AdContentType getAdContentType() {
        return adContentType;
    }

    @Override
    public String getCreativeId(Object ad) {
        readBid(ad);
        // An empty string, not null, when there is no parser.
        return bidParser != null ? bidParser.getCreativeId() : "";
    }

    @Override
    public String resolveAdUnit(Object view) {
        // The ad unit is resolved to the bid's creative id.
        return getCreativeId(view);
    }

    @Override
    public AdSdk getAdSdk() {
        return AdSdk.PREBID;
    }

    @Override
    public String getAdUnitId() {
        String adUnitId = mediatorExtraData != null ? mediatorExtraData.getAdUnitId() : null;
        // An empty string when there is no mediator data or it has no unit id.
        return adUnitId != null ? adUnitId : "";
    }

    @Override
    public AdSdk getMediatorSdk() {
        return mediatorExtraData != null ? mediatorExtraData.getMediatorSdk() : AdSdk.NONE;
    }

    @Override
    public String getMediatorAdUnitId() {
        // The same value as getAdUnitId, taken from the mediator data.
        return getAdUnitId();
    }

    @Override
    public boolean shouldVerify() {
        return !blocked;
    }

    @Override
    public void markAsBlocked() {
        blocked = true;
    }

    @Override
    public void release() {
    }
}
