/*
 * start receives the owning chain, through which the renderer reports back, and returns a boolean.
 */
package com.dalnenor.sdk.component.adexpress.render;

/**
 * One renderer of a {@link RenderChain}: starts rendering and reports back to the chain.
 */
public interface Renderer {
    boolean start(RenderChain callback);

    void release();
}
