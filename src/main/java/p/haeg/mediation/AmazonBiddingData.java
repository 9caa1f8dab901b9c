/*
 * Presents an in-app bidding result for a banner to the base ad-view controller. The bid fields
 * (creative id, bid id, readiness and HTML template) are fetched again from
 * AmazonBidResponseHelper on every call. The ad unit id, view and mediator come from the optional
 * MediatorExtraData. Each string getter except getAdUrl turns a missing value into an empty
 * string; getAdUrl returns null instead.
 */
package p.haeg.mediation;

import android.os.Bundle;
import android.view.ViewGroup;

import com.amazon.device.ads.DTBAdResponse;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AmazonBiddingData extends BaseAdViewController {
    public final InAppBidding inAppBidding;
    public final AmazonBannerAdapter amazonConfig;
    public final MediatorExtraData mediatorExtraData;

    public AmazonBiddingData(InAppBidding inAppBidding, AmazonBannerAdapter amazonConfig, MediatorExtraData mediatorExtraData) {
        // base constructor with its default argument
        super(null);
        // mediatorExtraData is not checked and may be null; each getter here that reads it
        // directly guards against that.
        Intrinsics.checkNotNullParameter(inAppBidding, "inAppBidding");
        Intrinsics.checkNotNullParameter(amazonConfig, "amazonConfig");
        this.inAppBidding = inAppBidding;
        this.amazonConfig = amazonConfig;
        this.mediatorExtraData = mediatorExtraData;
    }

    @Override
    public String resolveAdUnit(Object objectToSearch) {
        String crid;
        // The bid is looked up on each call, not cached, so the result follows whatever the helper
        // returns at that moment.
        DTBAdResponse adResponse = AmazonBidResponseHelper.INSTANCE.getBidResponse(this.inAppBidding, mediatorExtraData);
        if (adResponse != null) {
            crid = adResponse.getCrid();
        } else {
            crid = null;
        }

        // A missing response and a missing creative id both become "", so callers never get null
        // from this method.
        return crid == null ? "" : crid;
    }

    @Override
    public AdSdk getAdSdk() {
        return AdSdk.AMAZON;
    }

    @Override
    public AdCreativeType getAdType() {
        return AdCreativeType.MRAID;
    }

    @Override
    public String getAdUnitId() {
        String unitId = null;
        MediatorExtraData mediatorExtraData = this.mediatorExtraData;
        if (mediatorExtraData != null) {
            unitId = mediatorExtraData.getAdUnitId();
        }

        // With no extra data, or extra data without an id, the result is "" rather than null.
        return unitId == null ? "" : unitId;
    }

    public String getBidId() {
        String bidId;
        DTBAdResponse adResponse = AmazonBidResponseHelper.INSTANCE.getBidResponse(this.inAppBidding, mediatorExtraData);
        if (adResponse != null) {
            bidId = adResponse.getBidId();
        } else {
            bidId = null;
        }
        return bidId == null ? "" : bidId;
    }

    @Override
    public ViewGroup getViewGroup() {
        MediatorExtraData mediatorExtraData = this.mediatorExtraData;
        Object bannerView = mediatorExtraData == null ? null : mediatorExtraData.getAdObject();
        // The second read only happens after the first read proved mediatorExtraData is non-null
        // and the object is a ViewGroup.
        return bannerView instanceof ViewGroup ? (ViewGroup) this.mediatorExtraData.getAdObject() : null;
    }

    public AdSdk getMediatorSdk() {
        AdSdk mediatorSdk;
        MediatorExtraData mediatorExtraData = this.mediatorExtraData;
        // Falls back to AdSdk.NONE when there is no extra data or it carries no mediator.
        if (mediatorExtraData != null && (mediatorSdk = mediatorExtraData.getMediatorSdk()) != null) {
            return mediatorSdk;
        }

        AdSdk adSdk = AdSdk.NONE;
        Intrinsics.checkNotNullExpressionValue(adSdk, "mediatorExtraData?.mediatorSdk ?: AdSdk.NONE");
        return adSdk;
    }

    @Override
    public boolean acceptsParams(AdParams adObjectAnalyzeParams) {
        // Starts at true, so null params or a null ad unit id count as accepted. Only a non-blank
        // id gives false: "  " returns true and "abc" returns false.
        boolean isAdUnitIdEmpty = true;
        if (adObjectAnalyzeParams != null) {
            String adUnitId = adObjectAnalyzeParams.getAdUnitId();
            if (adUnitId != null) {
                isAdUnitIdEmpty = StringsKt.isBlank(adUnitId);
            }
        }

        return isAdUnitIdEmpty;
    }

    public void onAdAttached() {
    }

    @Override
    public void clear() {
        // The hierarchy listener is detached only when the bidding object is itself a ViewGroup,
        // and this happens before the base clear runs.
        if (inAppBidding instanceof ViewGroup) {
            ((ViewGroup) inAppBidding).setOnHierarchyChangeListener(null);
        }
        super.clear();
    }

    public Void getUnsupportedAdObject() {
        return null;
    }

    public Void getUnsupportedInstance() {
        return null;
    }

    public void onAdLoaded(Object nativeBanner) {

    }

    /** Ready once the APS bid of the in-app bidding is at hand. */
    @Override
    public boolean isReady() {
        return AmazonBidResponseHelper.INSTANCE.getBidResponse(this.inAppBidding, mediatorExtraData) != null;
    }

    /** The APS bid's creative: the HTML template of its rendering bundle. */
    @Override
    public String getAdUrl() {
        DTBAdResponse adResponse = AmazonBidResponseHelper.INSTANCE.getBidResponse(this.inAppBidding, mediatorExtraData);
        Bundle renderingBundle = adResponse != null ? adResponse.getRenderingBundle() : null;
        // Null when there is no bid, the bid has no rendering bundle, or the bundle has no
        // template string.
        return renderingBundle != null ? renderingBundle.getString("bid_html_template") : null;
    }
}
