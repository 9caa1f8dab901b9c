package p.haeg.mediation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Where the in-app bidding data lies in a mediator's ad (the "iab" section of its format): the depth of the
 * bid response ("obj") and of the Prebid values ("prebid").
 */
public final class NetworkConfig {
    public final RefGenericConfigAdNetworksDetails details;
    public final RefGenericConfigAdNetworksDetails prebidDetails;

    public NetworkConfig() {
        this(null);
    }

    public NetworkConfig(JSONObject config) {
        Gson gson = new GsonBuilder().create();
        JSONObject obj = config != null ? config.optJSONObject("obj") : null;
        JSONObject prebid = config != null ? config.optJSONObject("prebid") : null;
        details = gson.fromJson(obj != null ? obj.toString() : "{}", RefGenericConfigAdNetworksDetails.class);
        prebidDetails = gson.fromJson(prebid != null ? prebid.toString() : "{}",
                RefGenericConfigAdNetworksDetails.class);
    }

    public RefGenericConfigAdNetworksDetails getDetails() {
        return details;
    }

    public RefGenericConfigAdNetworksDetails getPrebidDetails() {
        return prebidDetails;
    }
}
