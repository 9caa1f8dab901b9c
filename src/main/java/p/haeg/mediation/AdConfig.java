/*
 * Reads the rewarded section's "obj", "data" and "vast" keys into one generic location model and
 * two string location models when the object is built. Each model is exposed both as a field and
 * through a getter. The section comes from AdConfigBase, so a config with no rewarded section
 * yields three default models.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Yandex rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj"), the ad's string data ("data") and the VAST settings in the ad's bid data ("vast")
 * lie.
 */
public final class AdConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails configDetails;
    public final RefStringConfigAdNetworksDetails rewardedDataDetails;
    public final RefStringConfigAdNetworksDetails vastDataDetails;

    public AdConfig(JSONObject config) {
        super(config, "rewarded");
        configDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        rewardedDataDetails = parseDetails("data", RefStringConfigAdNetworksDetails.class);
        vastDataDetails = parseDetails("vast", RefStringConfigAdNetworksDetails.class);
    }

    /**
     * This method has the same name as the field it returns and no get prefix, so Java callers can
     * read either the field or this method.
     */
    public final RefGenericConfigAdNetworksDetails configDetails() {
        return configDetails;
    }

    public final RefStringConfigAdNetworksDetails getRewardedDataDetails() {
        return rewardedDataDetails;
    }

    public final RefStringConfigAdNetworksDetails getVastDataDetails() {
        return vastDataDetails;
    }
}
