/*
 * Callback contract for taps on dynamic views: setters hand it a render listener and two views,
 * and onInteraction carries the clicked view, raw touch coordinates, two float sizes and the
 * element specs keyed by int.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.listener;

import android.util.SparseArray;
import android.view.View;

import com.dalnenor.sdk.component.adexpress.render.RenderListener;
import com.dalnenor.sdk.openadsdk.core.click.BaseClickHandler;

/**
 * Handles a click on a dynamic view and hands its layout config to the render listener.
 */
public interface DynamicInteractionListener {
    void setRenderListener(RenderListener listener);

    void setClickView(View view);

    void setRenderView(View view);

    void onInteraction(View clickedView, float rawX, float rawY, float widthP, float heightP,
                       SparseArray<BaseClickHandler.ElementSpec> items, boolean singleLayout);
}
