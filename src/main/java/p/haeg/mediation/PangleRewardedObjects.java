/*
 * Holds the config sections common to every Pangle format and parses them through the overridable
 * parse. Subclasses override parse, call super.parse() and add their own sections. Because parse
 * runs from this constructor, a subclass's parse runs before that subclass's field initializers
 * and constructor body.
 */
package p.haeg.mediation;

import com.google.gson.Gson;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Base of the Pangle config objects: where Pangle's ad lies in a MAX ("max_obj") or Google ("google_obj")
 * mediation adapter, and the ad's string data ("data").
 */
public abstract class PangleRewardedObjects extends AdConfigBase {
    /**
     * Left without initializers so that values set by parse during construction are not reset.
     */
    public RefGenericConfigAdNetworksDetails maxObject;
    public RefGenericConfigAdNetworksDetails googleObject;
    public RefStringConfigAdNetworksDetails data;

    public PangleRewardedObjects(JSONObject config, String adFormat) {
        super(config, adFormat);
        // Calls an overridable method during construction; a subclass field with an initializer
        // would be reset after parse had set it.
        parse();
    }

    /** Runs from the constructor; subclasses add their sections. */
    public void parse() {
        maxObject = parseDetails("max_obj", RefGenericConfigAdNetworksDetails.class);
        googleObject = parseDetails("google_obj", RefGenericConfigAdNetworksDetails.class);
        data = parseDetails("data", RefStringConfigAdNetworksDetails.class);
    }

    public final JSONObject getObject() {
        // The format's section held by the base, returned as the base holds it.
        return formatConfig;
    }

    public final Gson getGson() {
        return gson;
    }

    public final RefGenericConfigAdNetworksDetails getMaxObject() {
        return maxObject;
    }

    public final RefGenericConfigAdNetworksDetails getGoogleObject() {
        return googleObject;
    }

    public final RefStringConfigAdNetworksDetails getData() {
        return data;
    }
}
