/*
 * Holds one ad format's part of a network's JSON config and parses its obj, wv and data sections
 * into typed detail objects with Gson. The constructor selects the object stored under adFormat,
 * falling back to an empty JSON object, then parses all three sections eagerly. A section that is
 * missing or not a JSON object yields a default-constructed details object instead of null.
 * parseAllConfigs is overridable but runs inside this constructor, before any subclass field
 * initializers, so an override must not depend on them.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public class NetworkConfig2 extends AdConfigBase {
    // Parsed "obj", "wv" and "data" sections of the ad format's config
    public RefGenericConfigAdNetworksDetails objConfig;
    public RefGenericConfigAdNetworksDetails wvConfig;
    public RefStringConfigAdNetworksDetails dataConfig;
    /**
     * One Gson instance, built with default settings, serves all three parses.
     */
    public final Gson gson;
    public JSONObject adConfig;

    public final RefGenericConfigAdNetworksDetails getObjConfig() {
        RefGenericConfigAdNetworksDetails objConfig = this.objConfig;
        if (objConfig != null) {
            return objConfig;
        }
        // An unset field throws Kotlin's uninitialized-property exception, naming the section,
        // instead of returning null.
        Intrinsics.throwUninitializedPropertyAccessException("obj");
        return null;
    }

    public final JSONObject getAdConfig() {
        return this.adConfig;
    }

    public final RefGenericConfigAdNetworksDetails getWvConfig() {
        RefGenericConfigAdNetworksDetails wvConfig = this.wvConfig;
        if (wvConfig != null) {
            return wvConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("wv");
        return null;
    }

    public final RefStringConfigAdNetworksDetails getDataConfig() {
        RefStringConfigAdNetworksDetails dataConfig = this.dataConfig;
        if (dataConfig != null) {
            return dataConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        return null;
    }

    public final Gson getGson() {
        return this.gson;
    }

    /**
     * The three parses are independent; each reads only adConfig and gson and writes its own
     * field.
     */
    public void parseAllConfigs() {
        parseObjConfig();
        parseWvConfig();
        parseDataConfig();
    }

    public final void parseObjConfig() {
        Object parsed = null;
        JSONObject config = this.adConfig;
        if (config != null) {
            // optJSONObject gives null both for a missing key and for a non-object value, and
            // either case ends in a default details object.
            JSONObject objJson = config.optJSONObject("obj");
            if (objJson != null) {
                JSONObject json = objJson;
                Gson gson = this.gson;
                // Gson cannot read an org.json object directly, so the section is turned into text
                // and parsed again.
                String jsonText = json.toString();
                parsed = gson.fromJson(jsonText, RefGenericConfigAdNetworksDetails.class);
            }
        }

        RefGenericConfigAdNetworksDetails details = (RefGenericConfigAdNetworksDetails) parsed;
        if (details == null) {
            // The default object keeps getObjConfig from throwing after parsing has run.
            details = new RefGenericConfigAdNetworksDetails();
        }

        this.objConfig = details;
    }

    public final void parseWvConfig() {
        Object parsed = null;
        JSONObject config = this.adConfig;
        if (config != null) {
            JSONObject wvJson = config.optJSONObject("wv");
            if (wvJson != null) {
                JSONObject json = wvJson;
                Gson gson = this.gson;
                String jsonText = json.toString();
                parsed = gson.fromJson(jsonText, RefGenericConfigAdNetworksDetails.class);
            }
        }

        RefGenericConfigAdNetworksDetails details = (RefGenericConfigAdNetworksDetails) parsed;
        if (details == null) {
            details = new RefGenericConfigAdNetworksDetails();
        }

        this.wvConfig = details;
    }

    public final void parseDataConfig() {
        Object parsed = null;
        JSONObject config = this.adConfig;
        if (config != null) {
            JSONObject dataJson = config.optJSONObject("data");
            if (dataJson != null) {
                JSONObject json = dataJson;
                Gson gson = this.gson;
                String jsonText = json.toString();
                // The data section uses the string-typed details class, unlike obj and wv.
                parsed = gson.fromJson(jsonText, RefStringConfigAdNetworksDetails.class);
            }
        }

        RefStringConfigAdNetworksDetails details = (RefStringConfigAdNetworksDetails) parsed;
        if (details == null) {
            details = new RefStringConfigAdNetworksDetails();
        }

        this.dataConfig = details;
    }

    public NetworkConfig2(JSONObject config, String adFormat) {
        super(config, adFormat);
        Gson gson = (new GsonBuilder()).create();
        Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder().create()");
        this.gson = gson;
        // The empty object is kept when config is null or has no entry for adFormat, so every
        // section parses to its default.
        this.adConfig = new JSONObject();
        if (config != null && config.has(adFormat)) {
            // If the entry exists but is not a JSON object, adConfig becomes null, and each parse
            // then falls back to defaults.
            this.adConfig = config.optJSONObject(adFormat);
        }

        // This runs last because the parse methods read both gson and adConfig, which are set just
        // above.
        this.parseAllConfigs();
    }
}
