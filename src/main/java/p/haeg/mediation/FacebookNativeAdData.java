/*
 * Builds the native ad's JSON anew on each getData call by running FacebookNativeAdapter over the
 * mediator's ad object.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/** The data of a Meta (Facebook) native ad, the mediator's native ad: its assets as JSON. */
public final class FacebookNativeAdData implements MetaDataExtractor<JSONObject> {
    public final MediatorExtraData mediatorExtraData;

    public FacebookNativeAdData(MediatorExtraData mediatorExtraData) {
        this.mediatorExtraData = mediatorExtraData;
    }

    @Override
    public JSONObject getData() {
        try {
            return new FacebookNativeAdapter().toJson(mediatorExtraData.getAdObject());
        } catch (JSONException e) {
            // A JSON error is logged and gives null, the same as a non-native ad does.
            Logger.logException(e);
            return null;
        }
    }
}
