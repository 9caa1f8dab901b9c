/*
 * Holds the two reflection paths that the "rewarded" section of the Moloco config JSON gives: one
 * to the ad object and one to its VAST string. Both are parsed once, in the constructor, and
 * MolocoConfigWrapper reads the VAST path through getVastDetails.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Moloco rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") and the ad's VAST document ("vast") lie.
 */
public final class MolocoConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails details;
    public final RefStringConfigAdNetworksDetails vastDetails;

    public MolocoConfig(JSONObject config) {
        super(config, "rewarded");
        // parseDetails, inherited from AdConfigBase, maps the JSON under each key onto the details
        // class it is given.
        details = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        vastDetails = parseDetails("vast", RefStringConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getDetails() {
        return details;
    }

    public final RefStringConfigAdNetworksDetails getVastDetails() {
        return vastDetails;
    }
}
