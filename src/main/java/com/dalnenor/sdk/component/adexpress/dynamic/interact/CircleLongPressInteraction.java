/*
 * Builds a long-press prompt view, centred in a FrameLayout parent and labelled with the guide
 * text from the interaction settings, and exposes it for embedding. The view is created once in
 * the constructor, so getView, start and stop all act on that same instance. start and stop only
 * forward to the view's own animation.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.widget.CircleLongPressView;

public class CircleLongPressInteraction implements InteractView {
    private CircleLongPressView longPressView;

    @Override
    public ViewGroup getView() {
        return getLongPressView();
    }

    public CircleLongPressInteraction(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings adInteractSettings) {
        this.longPressView = new CircleLongPressView(context);
        // Both sides are 180 dp converted to pixels, so the prompt stays square whatever the
        // parent's size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) DensityUtils.dipToPx(context, 180.0f), (int) DensityUtils.dipToPx(context, 180.0f));
        layoutParams.gravity = 17;
        this.longPressView.setLayoutParams(layoutParams);
        this.longPressView.setGuideText(adInteractSettings.getGuideText());
    }

    @Override
    public void start() {
        this.longPressView.startAnimation();
    }

    @Override
    public void stop() {
        this.longPressView.stopAnimation();
    }

    public CircleLongPressView getLongPressView() {
        return this.longPressView;
    }
}
