/*
 * Extractor whose extract step fills two fields, the creative text and the creative id, that every
 * other method reads. isVast tests the text, and getAdType, getAdContentType and getVastContent
 * all follow from it. release resets both fields, so a reused extractor reads as an MRAID ad with
 * no id until extract runs again.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.adformat.AdFormat;

import io.bidmachine.BidMachineAd;
import io.bidmachine.models.AuctionResult;

import java.lang.ref.WeakReference;

/**
 * Reads a BidMachine banner, interstitial or rewarded ad's creative: the text in the ad's field named by the format's
 * "data" section ("key", at most "md" fields deep), a VAST document or MRAID markup, and the creative id of the ad's
 * auction result. The fullscreen factories ({@link AdapterFactory2}, {@link AdControllerFactory}) read it first to
 * choose the VAST or the MRAID handler, which gets it through {@link AdNetworkParams#setMetaDataExtractor}.
 */
public final class BidMachineAdListener extends AdDataExtractor<Object> {
    private final AdFormat adFormat;
    private final BidMachineConfig config;
    private String creative;
    private String creativeId = "";

    public BidMachineAdListener(AdFormat adFormat, BidMachineConfig config) {
        this.adFormat = adFormat;
        this.config = config;
    }

    @Override
    public void extract(WeakReference<Object> adReference) {
        Object ad = adReference != null ? adReference.get() : null;
        RefStringConfigAdNetworksDetails details = config != null ? config.getDataConfig() : null;
        // A missing ad, config or data key returns early and leaves earlier results untouched.
        if (ad == null || details == null || details.getKey() == null) {
            return;
        }
        Object found = ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, ad, details.getKey(), details.getMd());
        // A field that holds anything but a String leaves no creative, which later reads as MRAID.
        creative = found instanceof String ? (String) found : null;
        // The class is only touched when the BidMachine SDK is there.
        if (ClassUtils.isClassAvailable("io.bidmachine.BidMachineAd") && ad instanceof BidMachineAd) {
            AuctionResult result = ((BidMachineAd) ad).getAuctionResult();
            // A null auction result or a null creative id gives the empty string.
            creativeId = result != null && result.getCreativeId() != null ? result.getCreativeId() : "";
        }
    }

    /** Whether the creative read is a VAST document (a video ad); otherwise it is MRAID markup. */
    public boolean isVast() {
        // A plain substring test: markup holding "<VAST" anywhere counts as VAST, while a null
        // creative or HTML without it counts as MRAID.
        return creative != null && creative.contains("<VAST");
    }

    @Override
    public Object getData() {
        return creative;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public AdCreativeType getAdType() {
        return isVast() ? AdCreativeType.VIDEO : AdCreativeType.MRAID;
    }

    @Override
    public AdContentType getAdContentType() {
        if (isVast()) {
            // Any format other than REWARDED maps to the non-rewarded types: a rewarded ad with
            // VAST gives REWARDED_AD_VAST, and a banner with HTML gives MRAID.
            return adFormat == AdFormat.REWARDED ? AdContentType.REWARDED_AD_VAST : AdContentType.INTERSTITIAL_VAST;
        }
        return adFormat == AdFormat.REWARDED ? AdContentType.REWARDED_AD_MRAID : AdContentType.MRAID;
    }

    @Override
    public String getVastContent() {
        return isVast() ? creative : null;
    }

    @Override
    public void release() {
        creative = null;
        creativeId = "";
    }

    @Override
    public void prepare() {
    }
}
