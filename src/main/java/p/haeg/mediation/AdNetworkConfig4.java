/*
 * Shared base for format configs that find their ad data by reflection. The constructor keeps the
 * format's section in adMobObj and gives tag and webViewDetails empty defaults. A subclass then
 * calls parseConfig, after setting any fields of its own, to replace those defaults from the "tag"
 * and "wv" keys. getNimbusDetails reads the same section on demand.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Base of the GAM config objects and of the rewarded interstitial ones (AdMob, GAM): the format's section, the
 * reflection key of the format's ad JSON, where that JSON lies in the ad ("tag") and how deep its WebView lies
 * ("wv"). They provide player configs and in-app bidding data.
 */
public abstract class AdNetworkConfig4 extends AdConfigBase implements PlayerConfigProvider {
    public final AdObjectType reflectionId;
    /**
     * The format's section, taken from formatConfig as set by the base constructor, so it exists
     * before any subclass code runs.
     */
    public JSONObject adMobObj;
    public RefJsonConfigAdNetworksDetails tag;
    public RefGenericConfigAdNetworksDetails webViewDetails;

    public AdNetworkConfig4(AdObjectType reflectionId, JSONObject allAdUnits, String adFormat) {
        super(allAdUnits, adFormat);
        this.reflectionId = reflectionId;
        adMobObj = formatConfig;
        // Defaults, so both fields hold an object even before parseConfig replaces them.
        tag = new RefJsonConfigAdNetworksDetails();
        webViewDetails = new RefGenericConfigAdNetworksDetails();
    }

    /** Parses the sections every format reads; subclasses call it once their own fields are set. */
    public void parseConfig() {
        // optJSONObject gives null for a missing or non-object key, and that null is passed to
        // parseDetails as is.
        tag = parseDetails(adMobObj.optJSONObject("tag"), RefJsonConfigAdNetworksDetails.class);
        webViewDetails = parseDetails(adMobObj.optJSONObject("wv"), RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getWebViewDetails() {
        return webViewDetails;
    }

    /** Where a Nimbus bid's auction id lies in the format's ad data ("nimbus": its key, length and pattern). */
    public com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails getNimbusDetails() {
        // Parsed afresh on every call and never cached; a missing "nimbus" key reaches
        // parseDetails as null.
        return parseDetails(adMobObj.optJSONObject("nimbus"),
                com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails.class);
    }
}
