package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for SafeDK's JSON hook (injected calls): parses the text as the call it replaces did. */
public class PangleVideoBridge {
    public static JSONObject jsonObjectInit(String json) throws JSONException {
        return new JSONObject(json);
    }
}
