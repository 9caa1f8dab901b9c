package com.dalnenor.sdk.component.adexpress.render;

import android.view.View;

import com.dalnenor.sdk.component.adexpress.ErrorResult;

/**
 * Receives the ready dynamic view with a rate and any error, plus per-element render results.
 */
public interface RenderListener {
    void onViewReady(View dynamicView, int rate, ErrorResult errorResult);

    void onResult(RenderInfo event);
}
