/*
 * Walks a private copy of the renderer list by position: proceed finds the given renderer's index
 * and starts the one after it, until a renderer sets finished or the list runs out.
 */
package com.dalnenor.sdk.component.adexpress.render;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderers tried in order: each renderer that fails hands over to the next one; the chain is
 * finished once one of them has rendered.
 */
public class RenderChain {

    private final List<Renderer> renderers;

    private final RenderEvents renderEvents;

    /**
     * Once true, proceed starts nothing more.
     */
    private boolean finished;

    public RenderChain(List<Renderer> renderers, RenderEvents renderEvents) {
        // Copied, so later changes to the caller's list do not alter the order.
        this.renderers = new ArrayList<>(renderers);
        this.renderEvents = renderEvents;
    }

    /**
     * Starts the first renderer.
     */
    public void start() {
        proceed(null);
    }

    /**
     * Starts the renderer after the given one (the first one for null).
     */
    public void proceed(Renderer current) {
        // indexOf returns -1 for null or an unknown renderer, so the first renderer starts; e.g.
        // with three renderers, proceed(second) starts the third and proceed(third) starts none.
        int next = renderers.indexOf(current) + 1;
        if (!finished && next < renderers.size()) {
            renderers.get(next).start(this);
        }
    }

    public boolean hasNext(Renderer current) {
        return renderers.indexOf(current) + 1 < renderers.size();
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public RenderEvents getRenderEvents() {
        return renderEvents;
    }
}
