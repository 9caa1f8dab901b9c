package com.dalnenor.sdk.component.adexpress;

/**
 * What a dynamic ad view reports with a ready view (RenderListener.onViewReady), e.g. the click
 * layout of AdLayoutConfig2.
 */
public interface ExpressModel {
}
