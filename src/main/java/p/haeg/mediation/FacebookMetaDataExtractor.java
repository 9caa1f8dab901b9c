/*
 * Holds a Meta rewarded video for its handler together with its rewarded config object, and reads
 * the placement id straight from the held ad.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;

/**
 * A Meta (Facebook) rewarded video as its handler reads it: its placement, and its data, the JSON that the "data"
 * section of the rewarded config points at in the ad.
 */
public final class FacebookMetaDataExtractor extends NetworkAdHolder {
    public final FacebookRewardedAdapter config;

    public FacebookMetaDataExtractor(Object ad, FacebookRewardedAdapter config, MediatorExtraData mediatorExtraData) {
        super(ad, FacebookRewardedVideoAdapter.REQUIRED_CLASS_NAMES, mediatorExtraData, AdSdk.FACEBOOK, AdFormat.REWARDED,
                AdContentType.REWARDED_AD_JSON);
        this.config = config;
    }

    /** The placement of the ad, or null when the ad is not a Meta ad. */
    public String getPlacement() {
        Object ad = getAdViewTarget();
        // The class check runs first, so the Meta Ad type is touched only when the Meta SDK is
        // present; a null ad also gives null.
        return ClassUtils.isClassAvailable("com.facebook.ads.Ad") && ad instanceof Ad ? ((Ad) ad).getPlacementId() : null;
    }
}
