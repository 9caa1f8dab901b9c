/*
 * Creates a slide-up guide view that spans the parent's width near its bottom, labelled with the
 * model's guide text, and forwards start and stop to its animation. The constructor keeps context,
 * widget and model in fields and then calls initView, which builds the view from them.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.widget.SlideUp3DView;

public class SlideUp3DInteract implements InteractView {

    private AdInteractSettings model;
    private DynamicBaseWidget widget;
    private Context context;
    private SlideUp3DView slideView;

    @Override
    public ViewGroup getView() {
        return getSlideView();
    }

    public SlideUp3DInteract(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings model) {

        // These assignments must come before initView, which reads context and model. A subclass
        // overriding initView would also run before its own fields are initialised.
        this.context = context;
        this.widget = dynamicBaseWidget;
        this.model = model;

        initView();
    }

    protected void initView() {

        this.slideView = new SlideUp3DView(context);

        FrameLayout.LayoutParams slideLayoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtils.dipToPx(context, 250));
        slideLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Unlike the brush and unlock overlays, the 120 dp bottom margin here is fixed and ignores
        // the model.
        slideLayoutParams.bottomMargin = (int) DensityUtils.dipToPx(context, 120);
        this.slideView.setLayoutParams(slideLayoutParams);

        this.slideView.setGuideText(model.getGuideText());
    }

    @Override
    public void start() {
        this.slideView.startAnimation();
    }

    @Override
    public void stop() {
        this.slideView.stopAnimation();
    }

    public SlideUp3DView getSlideView() {
        return slideView;
    }

}
