/*
 * onRendered gets the successful renderer as a plain Object plus its RenderInfo; onRenderFailed
 * gets only an int code.
 */
package com.dalnenor.sdk.component.adexpress.render;

/**
 * Result of a whole render chain: the renderer that succeeded with its info, or the error code of
 * the last renderer.
 */
public interface RenderEvents {
    void onRendered(Object renderer, RenderInfo event);

    void onRenderFailed(int resultCode);
}
