/*
 * Parses a mediator format's in-app bidding section once, with Gson, into typed detail objects
 * plus a keyword list. Every section falls back to an empty object. So each detail field is
 * non-null even when the config or that section is absent, and callers only need to check the
 * values inside it.
 */
package p.haeg.mediation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the in-app bidding data lies in a mediator's ad (the "iab" section of its format): the depth of the
 * bid response ("obj") and of the Prebid values ("prebid"), of the bid's WebView ("wv"), its interstitial dialog
 * ("dlg") and a native bid's values ("data"), the poller of its player ("epdpc"), and the words of the mediator's
 * adapter names that serve in-app bids ("keywords").
 */
public final class NetworkConfig {
    public final RefGenericConfigAdNetworksDetails details;
    public final RefGenericConfigAdNetworksDetails prebidDetails;
    public final RefGenericConfigAdNetworksDetails webViewDetails;
    public final RefGenericConfigAdNetworksDetails dialogDetails;
    public final RefGenericConfigAdNetworksDetails adData;
    public final RefDynamicPollerConfigAdNetworksDetails dynamicPollerDetails;
    /**
     * Filled once by the constructor and handed out as is by getKeywords, so every caller shares
     * this same list.
     */
    public final List<String> keywords = new ArrayList<>();

    public NetworkConfig() {
        // With no config, every section parses from "{}" and the keywords stay empty.
        this(null);
    }

    public NetworkConfig(JSONObject config) {
        Gson gson = new GsonBuilder().create();
        // optJSONObject gives null both for a missing key and for a value that is not an object,
        // such as "obj": 3. Such a value therefore reads as an empty section.
        JSONObject obj = config != null ? config.optJSONObject("obj") : null;
        JSONObject prebid = config != null ? config.optJSONObject("prebid") : null;
        details = gson.fromJson(obj != null ? obj.toString() : "{}", RefGenericConfigAdNetworksDetails.class);
        prebidDetails = gson.fromJson(prebid != null ? prebid.toString() : "{}",
                RefGenericConfigAdNetworksDetails.class);
        webViewDetails = parse(gson, config, "wv", RefGenericConfigAdNetworksDetails.class);
        dialogDetails = parse(gson, config, "dlg", RefGenericConfigAdNetworksDetails.class);
        adData = parse(gson, config, "data", RefGenericConfigAdNetworksDetails.class);
        dynamicPollerDetails = parse(gson, config, "epdpc", RefDynamicPollerConfigAdNetworksDetails.class);
        JSONArray words = config != null ? config.optJSONArray("keywords") : null;
        // The null check sits in the loop condition, so a missing or non-array "keywords" value
        // leaves the list empty.
        for (int i = 0; words != null && i < words.length(); i++) {
            // A non-string entry is kept as its text, so [5] adds "5".
            keywords.add(words.optString(i));
        }
    }

    /**
     * Shared by most sections. A missing section, or a null config, parses from "{}", so the
     * result is an empty instance of the type rather than null.
     */
    private static <T> T parse(Gson gson, JSONObject config, String key, Class<T> type) {
        JSONObject section = config != null ? config.optJSONObject(key) : null;
        return gson.fromJson(section != null ? section.toString() : "{}", type);
    }

    public RefGenericConfigAdNetworksDetails getDetails() {
        return details;
    }

    public RefGenericConfigAdNetworksDetails getPrebidDetails() {
        return prebidDetails;
    }

    public RefGenericConfigAdNetworksDetails getWebViewDetails() {
        return webViewDetails;
    }

    public RefGenericConfigAdNetworksDetails getDialogDetails() {
        return dialogDetails;
    }

    public RefGenericConfigAdNetworksDetails getAdData() {
        return adData;
    }

    public RefDynamicPollerConfigAdNetworksDetails getDynamicPollerDetails() {
        return dynamicPollerDetails;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
