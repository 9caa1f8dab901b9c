/*
 * Shows a full-size slide-up button prompt, anchored bottom-centre in its FrameLayout parent and
 * labelled with the guide text. It reuses the stored context and settings from the slide-up base
 * but replaces the base view setup with its own. start and stop forward to the view's animation.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.widget.ClickSlideUpView;
import com.dalnenor.sdk.component.adexpress.widget.ClickSlideUpView2;

public class ClickSlideUp2Interaction extends SlideUpBaseInteraction<ClickSlideUpView> {
    public ClickSlideUp2Interaction(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings adInteractSettings) {
        super(context, dynamicBaseWidget, adInteractSettings);
        setupButton(adInteractSettings);
    }

    /**
     * Empty, so the base constructor's call to initView builds nothing; setupButton then creates
     * the only view this class uses.
     */
    @Override
    protected void initView() {
    }

    private void setupButton(AdInteractSettings adInteractSettings) {
        this.slideView = new ClickSlideUpView2(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 81;
        this.slideView.setLayoutParams(layoutParams);
        // The label set here is the guide text, not a separate button text.
        if (this.slideView instanceof ClickSlideUpView2) {
            ((ClickSlideUpView2) this.slideView).setButtonText(this.listener.getGuideText());
        }
    }

    @Override
    public void start() {
        this.slideView.startAnimation();
    }

    @Override
    public void stop() {
        this.slideView.stopAnimation();
    }
}
