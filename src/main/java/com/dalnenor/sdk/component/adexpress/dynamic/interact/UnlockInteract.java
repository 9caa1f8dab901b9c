/*
 * Builds an unlock guide view at the bottom center of its parent, with its text taken from the
 * model, and forwards start and stop to the view's animation. Setup happens entirely in the
 * constructor, so the view is ready for getView as soon as the object exists.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.DeviceFlags;
import com.dalnenor.sdk.component.adexpress.utils.DensityUtils;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.widget.DynamicUnlockView;

public class UnlockInteract implements InteractView{

    private final DynamicUnlockView unlockView;

    @Override
    public ViewGroup getView() {
        return getUnlockView();
    }

    public UnlockInteract(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings model) {
        FrameLayout.LayoutParams unlockLayoutParams;

        unlockView = new DynamicUnlockView(context);

        unlockLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unlockLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The bottom margin is in dp before pixel conversion: the model's value when above zero,
        // else 0 if the device flag disables margins, else 120. A model margin of -5 with the flag
        // on therefore gives 0.
        unlockLayoutParams.bottomMargin = (int) DensityUtils.dipToPx(context,
                model.getBottomMargin() > 0 ? model.getBottomMargin(): DeviceFlags.isBottomMarginDisabled() ? 0 : 120);
        unlockView.setLayoutParams(unlockLayoutParams);
        unlockView.setClipChildren(false);//允许往子View外部绘制不受限
        unlockView.setText(model.getGuideText());
    }

    @Override
    public void start() {
        if(unlockView != null)
            unlockView.startAnimation();
    }

    @Override
    public void stop() {
        if(unlockView != null)
            unlockView.stopAnimation();
    }

    public DynamicUnlockView getUnlockView() {
        return unlockView;
    }
}
