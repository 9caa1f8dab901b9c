/*
 * Turns a creative's JSON into an AdInfo2 and passes null through.
 */
package com.dalnenor.sdk.openadsdk.core;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

import org.json.JSONObject;

/**
 * Reads one creative from its JSON.
 */
public final class AdInfoParser {
    private AdInfoParser() {
    }

    /** Null for null JSON. */
    public static AdInfo2 parse(JSONObject json) {
        // The JSONObject is kept by the AdInfo2, not copied.
        return json == null ? null : new AdInfo2(json);
    }
}
