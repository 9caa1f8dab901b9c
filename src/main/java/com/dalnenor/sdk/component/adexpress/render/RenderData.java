package com.dalnenor.sdk.component.adexpress.render;

/**
 * Data handed to AbstractRenderView.render.
 */
public class RenderData {
}
