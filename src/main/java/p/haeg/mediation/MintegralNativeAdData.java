/*
 * Supplies a Mintegral native ad's JSON on demand. Each getData call makes a new
 * MintegralNativeAdapter and converts the stored ad, so no JSON is cached.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/** The data of a Mintegral native ad (its campaign): its assets as JSON. */
public final class MintegralNativeAdData implements MetaDataExtractor<JSONObject> {
    public final Object adObject;
    public final MediatorExtraData mediatorExtraData;

    public MintegralNativeAdData(Object adObject, MediatorExtraData mediatorExtraData) {
        this.adObject = adObject;
        this.mediatorExtraData = mediatorExtraData;
    }

    @Override
    public JSONObject getData() {
        try {
            return new MintegralNativeAdapter().toJson(adObject);
        } catch (JSONException e) {
            // A JSON error is logged and gives null, the same result as an ad that is not a
            // campaign.
            Logger.logException(e);
            return null;
        }
    }
}
