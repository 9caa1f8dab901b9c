/*
 * Creates one tracker per context, so every renderer sharing the context appends to the same event
 * list.
 */
package com.dalnenor.sdk.component.adexpress.render;

/**
 * State shared by the renderers of one ad: its render tracker.
 */
public class RenderContext {

    private final RenderTracker renderTracker = new RenderTracker();

    public RenderTracker getRenderTracker() {
        return renderTracker;
    }
}
