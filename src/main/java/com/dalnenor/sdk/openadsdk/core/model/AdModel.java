/*
 * Keeps the creatives of one ad response in arrival order and converts them to and from JSON.
 * fromJson feeds each entry of the "creatives" array through AdInfoParser into addAdInfo, and
 * toJson writes the same list back under that key. A volatile flag marks the model as not to be
 * cached; disableCache sets it and nothing clears it.
 */
package com.dalnenor.sdk.openadsdk.core.model;

import com.dalnenor.sdk.openadsdk.core.AdInfoParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The creatives of one ad response, stored as {"creatives": [...]}.
 */
public class AdModel {
    private final List<AdInfo2> adInfos = new ArrayList<>();
    private volatile boolean cacheDisabled;

    public static AdModel fromJson(JSONObject json) {
        AdModel model = new AdModel();
        JSONArray creatives = json.optJSONArray("creatives");
        // A missing array ends the loop at once, leaving a model with no creatives, so hasAds
        // returns false.
        for (int i = 0; creatives != null && i < creatives.length(); i++) {
            model.addAdInfo(AdInfoParser.parse(creatives.optJSONObject(i)));
        }
        return model;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray creatives = new JSONArray();
        for (AdInfo2 adInfo : adInfos) {
            creatives.put(adInfo.toJson());
        }
        return new JSONObject().put("creatives", creatives);
    }

    /** A null creative is not added. */
    public void addAdInfo(AdInfo2 adInfo) {
        if (adInfo != null) {
            adInfos.add(adInfo);
        }
    }

    /**
     * Returns the live list, so additions made through it skip the null check in addAdInfo.
     */
    public List<AdInfo2> getAdInfos() {
        return adInfos;
    }

    public boolean hasAds() {
        return !adInfos.isEmpty();
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public void disableCache() {
        cacheDisabled = true;
    }
}
