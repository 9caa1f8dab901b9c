/*
 * Extracts a Google custom format native ad's data by reflective searches, passing md to each. The
 * JSON is searched in the custom ad when one is found, and in the mediator's ad otherwise. The
 * text assets are used only when there is a custom ad but no JSON.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of a Google custom format native ad: the JSON it holds, or else its text assets by name (with its
 * format id, "custom_format_id").
 */
public final class CustomFormatNativeAdData extends NativeAdData {
    public CustomFormatNativeAdData(AdSdk adSdk, MediatorExtraData mediatorExtraData, NativeAdKeys keys) {
        super(adSdk, mediatorExtraData, keys);
    }

    @Override
    public JSONObject extractData(Object mediatorAd, Integer md) {
        NativeCustomFormatAd customAd = ReflectionUtils.findObject(keys.customObjectKey, NativeCustomFormatAd.class,
                mediatorAd, md);
        JSONObject json = ReflectionUtils.findObject(keys.jsonKey, JSONObject.class,
                customAd != null ? customAd : mediatorAd, md);
        // With no custom ad, the JSON search result is returned even when null, so the asset
        // fallback never runs.
        if (json != null || customAd == null) {
            return json;
        }
        try {
            JSONObject assets = new JSONObject().put("custom_format_id", customAd.getCustomFormatId());
            for (String name : customAd.getAvailableAssetNames()) {
                // org.json drops a key whose value is null, so an asset with no text is left out.
                assets.put(name, customAd.getText(name));
            }
            return assets;
        } catch (JSONException e) {
            Logger.logException(e);
            return null;
        }
    }
}
