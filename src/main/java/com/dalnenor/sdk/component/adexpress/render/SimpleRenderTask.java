/*
 * Runs a single AbstractRenderView as a step in a render chain and reports only the default-render
 * start event to the tracker. On success it forwards the result to RenderEvents and marks the
 * chain finished. On error it reports the failure code and does not hand off to another renderer.
 */
package com.dalnenor.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

public class SimpleRenderTask implements Renderer {

    private Context context;

    private RenderContext renderContext;

    private AbstractRenderView renderer;


    public SimpleRenderTask(Context context, RenderContext renderContext, AbstractRenderView renderer) {
        this.context = context;
        this.renderer = renderer;
        this.renderContext = renderContext;
    }

    @Override
    public boolean start(RenderChain callback) {
        renderContext.getRenderTracker().onDefaultRenderStart();

        renderer.startRender(new RenderCallback() {
            @Override
            public void onSuccess(View view, RenderInfo event) {
                if(callback.isFinished()){
                    return;
                }

                final RenderEvents renderEvents = callback.getRenderEvents();
                if (renderEvents != null) {
                    renderEvents.onRendered(renderer, event);
                }
                // Unlike DynamicRender, this marks the chain finished even when no RenderEvents is
                // set.
                callback.setFinished(true);
            }

            @Override
            public void onError(int resultCode, String errorMsg) {
                final RenderEvents renderEvents = callback.getRenderEvents();
                if (renderEvents != null) {
                    renderEvents.onRenderFailed(resultCode);
                }
            }
        });

        return true;
    }

    /**
     * Feeds data to the wrapped view; start does not call this, so callers must supply data
     * themselves.
     */
    public void render(final RenderData renderData) {
        renderer.render(renderData);
    }

    @Override
    public void release() {

    }
}
