/*
 * Builds a centred slide-to-the-right prompt 120 dp tall and labels it with the guide text from
 * the settings. When a widget is given, taps on the prompt go to that widget's click listener. The
 * constructor stores context, widget and settings before initView runs, because initView reads all
 * three. Unlike the slide-up classes, start and stop do nothing when the view is null.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.widget.SlideRightView;

public class SlideRightInteraction implements InteractView {
    private Context context;
    private AdInteractSettings listener;
    private SlideRightView slideView;
    private DynamicBaseWidget widget;

    public SlideRightInteraction(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings adInteractSettings) {
        this.context = context;
        this.widget = dynamicBaseWidget;
        this.listener = adInteractSettings;
        initView();
    }

    private void initView() {
        this.slideView = new SlideRightView(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, (int) DensityUtils.dipToPx(this.context, 120.0f));
        layoutParams.gravity = 17;
        this.slideView.setLayoutParams(layoutParams);
        // Turning off child clipping lets child views draw past this view's bounds.
        this.slideView.setClipChildren(false);
        this.slideView.setGuideText(this.listener.getGuideText());
        DynamicBaseWidget dynamicBaseWidget = this.widget;
        // With no widget, this code attaches no click listener. The listener returned must
        // implement View.OnClickListener, or the cast throws.
        if (dynamicBaseWidget != null) {
            this.slideView.setOnClickListener((View.OnClickListener) dynamicBaseWidget.getDynamicClickListener());
        }
    }

    @Override
    public void start() {
        SlideRightView slideRightView = this.slideView;
        if (slideRightView != null) {
            slideRightView.startAnimation();
        }
    }

    @Override
    public void stop() {
        SlideRightView slideRightView = this.slideView;
        if (slideRightView != null) {
            slideRightView.stopAnimation();
        }
    }

    @Override
    public ViewGroup getView() {
        return this.slideView;
    }
}
