/*
 * Wraps a Lottie animation, loaded from the given file path, in a centered FrameLayout whose size
 * derives from the host widget's width and the model's scale factors. start and stop drive the
 * animation. stop also detaches the container from whatever ViewGroup holds it, so a caller must
 * add getView() to a parent again before reusing it.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.widget.DynamicLottieView;

public class LottieInteract implements InteractView<ViewGroup> {

    private final DynamicLottieView lottieView;
    private final FrameLayout container;

    public LottieInteract(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings model, String filePath) {
        lottieView = new DynamicLottieView(context);
        lottieView.setImageLottieTosPath(filePath);
        container = new FrameLayout(context);
        container.addView(lottieView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        double scaleX = model.getWidthScale();
        double scaleY = model.getHeightScale();
        // The base side is 32% of the widget's dynamic width. A zero scale counts as 1.0, and each
        // product is truncated to int. For example, width 500 with scales 0 and 1.5 gives a 160 by
        // 240 container.
        double baseSize = dynamicBaseWidget.getDynamicWidth() * 0.32;
        double finalScaleX = scaleX == 0 ? 1.0 : scaleX;
        double finalScaleY = scaleY == 0 ? 1.0 : scaleY;
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams((int)(baseSize * finalScaleX), (int)(baseSize * finalScaleY));
        containerLayoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerLayoutParams);
    }

    @Override
    public void start() {
        lottieView.startAnimation();
    }

    @Override
    public void stop() {
        lottieView.stopAnimation();
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup)parent).removeView(container);
    }

    @Override
    public ViewGroup getView() {
        return container;
    }

}
