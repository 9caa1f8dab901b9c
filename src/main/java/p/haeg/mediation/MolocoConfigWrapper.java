/*
 * Extracts a Moloco rewarded ad's VAST string by reflection, following the key and depth in
 * MolocoConfig's "vast" details. extract stores the string and getData returns it until release
 * clears it. The ad is always reported as a rewarded VAST video.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import java.lang.ref.WeakReference;

/**
 * Reads a Moloco rewarded ad's VAST document: the string in the ad's field named by the config's "vast" section
 * ("key", at most "md" fields deep).
 */
public final class MolocoConfigWrapper extends AdDataExtractor<Object> {
    private final MolocoConfig config;
    private String vast;

    public MolocoConfigWrapper(MolocoConfig config) {
        this.config = config;
    }

    @Override
    public void extract(WeakReference<Object> adReference) {
        RefStringConfigAdNetworksDetails details = config != null ? config.getVastDetails() : null;
        Object ad = adReference != null ? adReference.get() : null;
        // A missing config, missing details or a collected ad returns early and leaves the
        // previous vast as it was.
        if (details == null || ad == null) {
            return;
        }
        Object found = ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, ad, details.getKey(), details.getMd());
        // A found value that is not a String clears vast, so getData then returns null.
        vast = found instanceof String ? (String) found : null;
    }

    @Override
    public Object getData() {
        return vast;
    }

    /** Moloco gives no creative id apart from its VAST. */
    @Override
    public String getCreativeId() {
        return "";
    }

    @Override
    public AdCreativeType getAdType() {
        return AdCreativeType.VIDEO;
    }

    @Override
    public AdContentType getAdContentType() {
        return AdContentType.REWARDED_AD_VAST;
    }

    @Override
    public void release() {
        vast = null;
    }

    /**
     * Needs no setup; all work happens in extract.
     */
    @Override
    public void prepare() {
    }
}
