/*
 * Reads the banner section through AdConfigBase and parses one generic details entry from it in
 * the constructor. The field stays fixed, and its getter returns it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Yandex banner config object (its "banner" section of the SDK config): where the ad's WebView ("wv") lies.
 */
public final class YandexBannerConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails wvConfig;

    public YandexBannerConfig(JSONObject config) {
        super(config, "banner");
        wvConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getWvConfig() {
        return wvConfig;
    }
}
