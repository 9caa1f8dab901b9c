/*
 * Sets up a fixed-size press guide view carrying the model's guide text, and forwards start and
 * stop to its animation. The view itself is what getView returns.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.widget.PressInteractView;

public class PressInteract implements InteractView{

    private PressInteractView pressView;

    @Override
    public ViewGroup getView() {
        return getPressView();
    }

    public PressInteract(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings model) {
        this.pressView = new PressInteractView(context);
        // A square of 180 dp per side, converted to pixels. It is centered, but the 20 dp left
        // margin pushes it right of center, since a FrameLayout parent adds leftMargin to the
        // centered position.
        FrameLayout.LayoutParams slideLayoutParams = new FrameLayout.LayoutParams
                ((int) DensityUtils.dipToPx(context, 180), (int) DensityUtils.dipToPx(context, 180));
        slideLayoutParams.gravity = Gravity.CENTER;
        slideLayoutParams.leftMargin = (int) DensityUtils.dipToPx(context, 20);
        this.pressView.setLayoutParams(slideLayoutParams);

        this.pressView.setGuideText(model.getGuideText());
    }

    @Override
    public void start() {
        this.pressView.startAnimation();
    }

    @Override
    public void stop() {
        this.pressView.stopAnimation();
    }

    public PressInteractView getPressView() {
        return pressView;
    }

}
