/*
 * Builds random request ids and the JSON body of a video load report.
 */
package com.dalnenor.sdk.openadsdk.utils;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request ids and the data of the video load report.
 */
public final class IdUtils {
    private IdUtils() {
    }

    public static String generateId() {
        // A random (version 4) UUID in its standard 36-character text form.
        return UUID.randomUUID().toString();
    }

    /** The ad's id and video URL when known, the load time, the result code and any error message. */
    public static JSONObject buildVideoLoadJson(boolean success, AdInfo2 adInfo, long loadTimeMs, long code, String errorMessage)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", success);
        // Without an ad or a video, ad_id and video_url are simply absent. JSONObject.put with a
        // null value removes the key, so a null id, URL or error message is absent too.
        if (adInfo != null) {
            json.put("ad_id", adInfo.getAdId());
            if (adInfo.getVideo() != null) {
                json.put("video_url", adInfo.getVideo().getVideoUrl());
            }
        }
        json.put("load_time", loadTimeMs);
        json.put("code", code);
        json.put("error_msg", errorMessage);
        return json;
    }
}
