package com.dalnenor.sdk.component.adexpress;

/**
 * What a RenderListener gets with a ready view: the click's layout config (AdLayoutConfig2) or an error.
 */
public interface ErrorResult {
}
