/*
 * Keeps an in-memory log of render steps as plain strings appended in call order; nothing is ever
 * removed from it.
 */
package com.dalnenor.sdk.component.adexpress.render;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the steps of a render in the order they happen, e.g. "start:2", "error:2:106:msg:next",
 * "start:default", "success:2", "end:2", "complete".
 */
public class RenderTracker {

    private final List<String> events = new ArrayList<>();

    public void onDefaultRenderStart() {
        events.add("start:default");
    }

    public void onRenderStart(int renderType) {
        events.add("start:" + renderType);
    }

    public void onRenderSuccess(int renderType) {
        events.add("success:" + renderType);
    }

    public void onRenderEnd(int renderType) {
        events.add("end:" + renderType);
    }

    public void onRenderComplete() {
        events.add("complete");
    }

    /**
     * hasNext tells whether a fallback renderer takes over ("next") or the render failed ("last").
     */
    public void onRenderError(int renderType, int resultCode, String errorMsg, boolean hasNext) {
        // Example: onRenderError(2, 106, "msg", true) adds "error:2:106:msg:next"; a null errorMsg
        // appears as "null".
        events.add("error:" + renderType + ":" + resultCode + ":" + errorMsg + (hasNext ? ":next" : ":last"));
    }

    public List<String> getEvents() {
        // Returns a copy, so callers cannot change the recorded log and a later event does not
        // show up in a list already returned.
        return new ArrayList<>(events);
    }
}
