package com.dalnenor.sdk.component.adexpress.render;

/**
 * Settings handed to the dynamic render view.
 */
public class RenderConfig {
}
