package com.dalnenor.sdk.openadsdk.core.click;

import org.json.JSONObject;

/** Stand-in for the SDK's click handler base: the click's duration, priority and extras. */
public class BaseClickHandler {
    protected long durationMillis;
    protected int interactionPriority;
    protected JSONObject extras;

    /** Stand-in for a clickable element's spec. */
    public static class ElementSpec {
    }
}
