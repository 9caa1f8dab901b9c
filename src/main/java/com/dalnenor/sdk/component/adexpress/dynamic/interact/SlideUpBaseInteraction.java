/*
 * Stores context, widget and settings, then calls the overridable initView, whose default builds a
 * 200 dp tall SlideUpView of the slide-up type from the settings, bottom-centred. An override runs
 * from this constructor before the subclass's own constructor body, so it can rely only on these
 * base fields. start and stop use slideView with no null check, so setup must assign it.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.widget.SlideUpView;

public class SlideUpBaseInteraction<E extends SlideUpView> implements InteractView {
    protected Context context;
    protected AdInteractSettings listener;
    protected int marginOffset;
    protected SlideUpView slideView;
    protected DynamicBaseWidget widget;

    @Override
    public ViewGroup getView() {
        return getSlideView();
    }

    public SlideUpBaseInteraction(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings adInteractSettings, int i) {
        this.marginOffset = i;
        this.context = context;
        this.widget = dynamicBaseWidget;
        this.listener = adInteractSettings;
        initView();
    }

    public SlideUpBaseInteraction(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings adInteractSettings) {
        this(context, dynamicBaseWidget, adInteractSettings, 0);
    }

    protected void initView() {
        this.slideView = new SlideUpView(this.context, this.listener.getSlideUpType());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, (int) DensityUtils.dipToPx(this.context, 200.0f));
        layoutParams.gravity = 81;
        // The bottom margin is 100 dp minus marginOffset: an offset of 0 gives 100 dp, an offset
        // of 30 gives 70 dp, and an offset above 100 gives a negative margin.
        layoutParams.bottomMargin = (int) DensityUtils.dipToPx(this.context, 100 - this.marginOffset);
        this.slideView.setLayoutParams(layoutParams);
        // Any failure while setting the guide text is swallowed, and the view is left without it.
        try {
            this.slideView.setGuideText(this.listener.getGuideText());
        } catch (Throwable unused) {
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

    public E getSlideView() {
        E e = (E) this.slideView;
        return e;
    }
}
