/*
 * Builds a slide-up prompt that carries both a guide line and a button label. It spans the
 * parent's width, takes its content's height and is anchored bottom-centre with a margin taken
 * from the settings. The base class supplies context and settings, while this class replaces the
 * base view setup; start and stop forward to the view's animation.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.widget.ClickSlideUpView;

public class ClickSlideUpInteraction extends SlideUpBaseInteraction<ClickSlideUpView> {
    public ClickSlideUpInteraction(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings adInteractSettings) {
        super(context, dynamicBaseWidget, adInteractSettings);
        setupSlideUp(adInteractSettings);
    }

    /**
     * Empty, so the base constructor's call to initView creates nothing; setupSlideUp runs
     * afterwards and supplies the view.
     */
    @Override
    protected void initView() {
    }

    private void setupSlideUp(AdInteractSettings adInteractSettings) {
        this.slideView = new ClickSlideUpView(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 81;
        // The margin comes from the settings in dp and is converted to pixels before use.
        layoutParams.bottomMargin = (int) DensityUtils.dipToPx(this.context, adInteractSettings.getBottomMargin());
        this.slideView.setLayoutParams(layoutParams);
        this.slideView.setSlideText(this.listener.getGuideText());
        if (this.slideView instanceof ClickSlideUpView) {
            ((ClickSlideUpView) this.slideView).setButtonText(this.listener.getButtonText());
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
