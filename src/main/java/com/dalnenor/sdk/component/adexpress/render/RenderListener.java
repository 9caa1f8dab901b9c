/*
 * Callback for a ready dynamic view with a rate and an express model, and for render results.
 */
package com.dalnenor.sdk.component.adexpress.render;

import android.view.View;

import com.dalnenor.sdk.component.adexpress.ExpressModel;

public interface RenderListener {
    void onViewReady(View dynamicView, int rate, ExpressModel errorResult);

    void onResult(RenderInfo event);
}
