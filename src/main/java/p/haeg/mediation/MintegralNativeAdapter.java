/*
 * Maps a Mintegral campaign to a flat JSON object of five display fields. The two-argument toJson
 * ignores the ad and returns whatever JSON the extractor supplies.
 */
package p.haeg.mediation;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a Mintegral native ad (its campaign) into JSON; any other object gives null. */
public final class MintegralNativeAdapter implements JsonExtractor {
    @Override
    public JSONObject toJson(Object nativeAd) throws JSONException {
        // The class is only touched when the Mintegral SDK is in the app.
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.foundation.entity.CampaignEx")
                || !(nativeAd instanceof CampaignEx)) {
            return null;
        }
        CampaignEx campaign = (CampaignEx) nativeAd;
        JSONObject json = new JSONObject();
        // org.json's put drops a key whose value is null, so a campaign with no app name yields
        // JSON without "title".
        json.put("title", campaign.getAppName());
        json.put("description", campaign.getAppDesc());
        json.put("cta", campaign.getAdCall());
        json.put("icon", campaign.getIconUrl());
        json.put("image", campaign.getImageUrl());
        return json;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        // A null extractor, or data that is not a JSONObject, gives null.
        Object data = extractor != null ? extractor.getData() : null;
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
