/*
 * Lets a renderer report its kind as a single int.
 */
package com.dalnenor.sdk.component.adexpress.render;

/**
 * Kind of renderer: 1 for plain view renderers.
 */
public interface RenderType {
    int getRenderType();
}
