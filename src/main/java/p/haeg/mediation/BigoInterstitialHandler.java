/*
 * Serves as the metadata reader of a wrapped Bigo ad. extract finds the creative string through
 * reflection and caches it, the getters report it according to the format, and release drops it.
 * REWARDED is treated as VAST video; every other format, banner included, is treated as MRAID.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Reads a Bigo fullscreen or banner ad's creative: the string in the ad's field named by the format's "data" section
 * ("key", at most "md" fields deep), markup for an interstitial or banner, the VAST document for a rewarded video.
 */
public final class BigoInterstitialHandler extends AdDataExtractor<Object> {
    private final AdFormat adFormat;
    private final RefStringConfigAdNetworksDetails dataDetails;
    /**
     * Passed as the first argument to the reflection search. The banner helper gives UNCACHEABLE.
     */
    private final AdObjectType dataKey;
    /**
     * Null until extract finds a String, and null again after release.
     */
    private String adMarkup;

    public BigoInterstitialHandler(AdFormat adFormat, AdConfigBase config, AdObjectType dataKey) {
        this.adFormat = adFormat;
        // Parsed once from the config the caller gave. With no config there is nothing to search
        // for, and extract returns at once.
        this.dataDetails = config != null ? config.parseDetails("data", RefStringConfigAdNetworksDetails.class) : null;
        this.dataKey = dataKey;
    }

    @Override
    public void extract(WeakReference<Object> adReference) {
        Object ad = adReference != null ? adReference.get() : null;
        // The ad was collected, the reference was null, or the config has no "data" entry. In each
        // case the cached markup is left as it was.
        if (ad == null || dataDetails == null) {
            return;
        }
        Object found = ReflectionUtils.findObjectByName(dataKey, ad, dataDetails.getKey(), dataDetails.getMd());
        // A found value that is not a String, or no value at all, clears the cached markup to
        // null.
        adMarkup = found instanceof String ? (String) found : null;
    }

    @Override
    public Object getData() {
        return adMarkup;
    }

    /** Bigo gives no creative id apart from its creative. */
    @Override
    public String getCreativeId() {
        return "";
    }

    @Override
    public AdCreativeType getAdType() {
        // Example: REWARDED gives VIDEO, while INTERSTITIAL or BANNER gives MRAID.
        return adFormat == AdFormat.REWARDED ? AdCreativeType.VIDEO : AdCreativeType.MRAID;
    }

    @Override
    public AdContentType getAdContentType() {
        return adFormat == AdFormat.REWARDED ? AdContentType.REWARDED_AD_VAST : AdContentType.MRAID;
    }

    /** A rewarded video's creative is its VAST document; other formats have none. */
    @Override
    public String getVastContent() {
        return adFormat == AdFormat.REWARDED ? adMarkup : null;
    }

    @Override
    public void release() {
        adMarkup = null;
    }

    @Override
    public void prepare() {
    }
}
