/*
 * Runs one dynamic render attempt as a step in a render chain, wrapping a DynamicRenderView and
 * reporting to the render tracker under type code 3 for draw templates or 2 otherwise. start
 * registers a callback on the view and returns at once. On success the callback reports success,
 * end and completion, forwards the result to the chain's RenderEvents and marks the chain
 * finished. On error it either hands control to the next renderer in the chain or reports failure.
 * release and getRenderer delegate to the wrapped view.
 */
package com.dalnenor.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.dalnenor.sdk.component.adexpress.dynamic.DynamicRenderer;
import com.dalnenor.sdk.component.adexpress.dynamic.listener.DynamicInteractionListener;
import com.dalnenor.sdk.component.adexpress.dynamic.template.DrawDynamicTemplate;
import com.dalnenor.sdk.component.adexpress.dynamic.template.DynamicTemplate;
import com.dalnenor.sdk.component.adexpress.dynamic.view.DynamicRenderView;
import com.dalnenor.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class DynamicRender implements Renderer {

    private Context context;

    private RenderContext renderContext;

    private ThemeStatusBroadcastReceiver themeReceiver;

    private RenderConfig config;

    private DynamicRenderView renderer;

    private int renderType;

    public DynamicRender(Context context, RenderContext renderContext, ThemeStatusBroadcastReceiver themeReceiver,
                         boolean renderMax, DynamicTemplate dynamicTemplate,
                         RenderConfig config, DynamicInteractionListener dynamicInteractionListener,
                         DynamicRenderView renderer) {
        this.context = context;
        this.renderContext = renderContext;
        this.themeReceiver = themeReceiver;
        this.config = config;
        // A view passed in by the caller is reused; otherwise one is built from the template,
        // theme receiver and listener, and either way it gets the config below.
        if (renderer != null) {
            this.renderer = renderer;
        } else {
            this.renderer = new DynamicRenderView(this.context,
                    this.themeReceiver, renderMax, dynamicTemplate, this.renderContext,
                    dynamicInteractionListener);
        }
        this.renderer.setRenderConfig(this.config);
        // draw templates report render type 3, all others 2
        if (dynamicTemplate instanceof DrawDynamicTemplate) {
            renderType = 3;
        } else {
            renderType = 2;
        }
    }

    @Override
    public boolean start(RenderChain callback) {
        renderContext.getRenderTracker().onRenderStart(renderType);
        renderer.startRender(new RenderCallback() {
            @Override
            public void onSuccess(View view, RenderInfo event) {
                // If the chain was already finished, this late success is dropped and nothing is
                // sent to the tracker or to RenderEvents.
                if(callback.isFinished()){
                    return;
                }

                renderContext.getRenderTracker().onRenderSuccess(renderType);

                renderContext.getRenderTracker().onRenderEnd(renderType);

                renderContext.getRenderTracker().onRenderComplete();

                final RenderEvents renderEvents = callback.getRenderEvents();
                // Without RenderEvents the tracker has still recorded success, but the chain is
                // left unfinished.
                if (renderEvents == null) {
                    return;
                }

                renderEvents.onRendered(renderer, event);

                callback.setFinished(true);
            }

            @Override
            public void onError(int resultCode, String errorMsg) {

                // The last argument tells the tracker whether a fallback renderer follows this
                // one.
                renderContext.getRenderTracker().onRenderError(renderType, resultCode, errorMsg, callback.hasNext(DynamicRender.this));

                // Failure reaches RenderEvents only when this is the last renderer in the chain.
                if (callback.hasNext(DynamicRender.this)) {
                    callback.proceed(DynamicRender.this);
                    return;
                }

                final RenderEvents renderEvents = callback.getRenderEvents();
                if (renderEvents == null) {
                    return;
                }

                renderEvents.onRenderFailed(resultCode);
            }
        });

        // Always returns true; the outcome arrives later through the callback.
        return true;
    }

    @Override
    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }

    public DynamicRenderer getRenderer() {
        if (renderer != null) {
            return renderer.getDynamicRenderer();
        }
        return null;
    }
}
