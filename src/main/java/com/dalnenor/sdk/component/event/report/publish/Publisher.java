/*
 * Builds a JSON record for each event, gives it a fresh random UUID as id so repeated reports stay
 * distinct entries, and passes it to SdkManager2.submitEvent.
 */
package com.dalnenor.sdk.component.event.report.publish;

import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventreport.SdkManager2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Turns a named event into an entry and submits it: realtime events go to the high-priority pair
 * (0, 1), the others to the ad event pair (0, 2).
 */
public class Publisher {
    private static final Publisher instance = new Publisher();

    public static Publisher getInstance() {
        return instance;
    }

    public void reportEvent(String eventName, boolean realtime) {
        // The short form sends no labels, params or channel, and retry 0.
        reportEventDetailed(eventName, null, realtime, null, 0, null);
    }

    public void reportEventDetailed(String eventName, List<String> labels, boolean realtime, Map<String, String> params, int retry, String channel) {
        JSONObject content = new JSONObject();
        try {
            content.put("event", eventName);
            // JSONObject.put with a null value removes the key, so absent labels, params or
            // channel leave no key in the content.
            content.put("labels", labels == null ? null : new JSONArray(labels));
            content.put("params", params == null ? null : new JSONObject(params));
            content.put("retry", retry);
            content.put("channel", channel);
        } catch (JSONException ignored) {
        }
        // Type 0, with subType 1 for realtime and 2 otherwise.
        SdkManager2.getInstance().submitEvent(new CacheEntry(UUID.randomUUID().toString(), 0, realtime ? 1 : 2, content.toString()));
    }
}
