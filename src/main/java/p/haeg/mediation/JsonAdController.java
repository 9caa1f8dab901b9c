/*
 * Subclasses supply getJsonData. onAdResponse uses it only when no VAST content came, reports the
 * JSON under "ge_json_content", then passes the JSON and its URLs to checkBlockReason.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the handlers of a network's JSON ad (the ad's data as the network's SDK got it, which a metadata extractor
 * reads): when the ad loads, the URLs in its JSON are checked against the block rules, as the VAST document of a VAST
 * ad is; an ad that has no JSON is checked as its base checks it.
 */
public abstract class JsonAdController extends BaseAdController {
    public JsonAdController(AdNetworkParams adNetworkParams, FeatureManager featureManager) {
        super(adNetworkParams, featureManager);
    }

    /** The ad's JSON, or null when it has none. */
    public abstract JSONObject getJsonData(Object ad);

    @Override
    public void onAdResponse(Object adObject, String vastContent) {
        // VAST content wins: with it present, getJsonData is never called and the base class
        // handles the response.
        JSONObject json = vastContent == null ? getJsonData(adObject) : null;
        if (json == null) {
            super.onAdResponse(adObject, vastContent);
            return;
        }
        try {
            adReporter.reportAdResponse(adObject, new JSONObject().put("ge_json_content", json));
        } catch (JSONException e) {
            // A failed report is logged and the block check still runs.
            Logger.logException(e);
        }
        // JSON escapes the slashes of its URLs.
        checkBlockReason(adObject, json, ContentEncoder.extractUrls(json.toString().replace("\\/", "/")));
    }
}
