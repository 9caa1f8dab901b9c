/*
 * Each getData call looks up the "data" content anew from the weakly held ad and parses it;
 * nothing is cached between calls.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/** The JSON of an ironSource interstitial: the text that the "data" section of its config points at in the ad. */
public final class IronSourceMetaDataExtractor implements MetaDataExtractor<JSONObject> {
    public final WeakReference<Object> adReference;

    public IronSourceMetaDataExtractor(Object ad) {
        this.adReference = new WeakReference<>(ad);
    }

    @Override
    public JSONObject getData() {
        String data = NetworkAdHolder.findContent(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL, adReference.get(), "data");
        try {
            return data != null ? new JSONObject(data) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
