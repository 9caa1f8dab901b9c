/*
 * Reads the Chartboost banner section of the SDK config once, at construction, into two details
 * objects that locate the ad inside an AdMob or GAM adapter. forAdmob and forGam hand back those
 * same objects and never re-read the config.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Chartboost banner config object (its "banner" section of the SDK config): where the ad in an AdMob adapter
 * ("admob_obj") and the ad in a GAM adapter ("gam_obj") lie.
 */
public final class ChartboostBannerAdapter extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails admobDetails;
    public final RefGenericConfigAdNetworksDetails gamDetails;

    public ChartboostBannerAdapter(JSONObject config) {
        super(config, "banner");
        admobDetails = parseDetails("admob_obj", RefGenericConfigAdNetworksDetails.class);
        gamDetails = parseDetails("gam_obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails forAdmob() {
        return admobDetails;
    }

    public final RefGenericConfigAdNetworksDetails forGam() {
        return gamDetails;
    }
}
