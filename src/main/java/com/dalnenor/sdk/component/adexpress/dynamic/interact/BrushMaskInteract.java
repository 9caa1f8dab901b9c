/*
 * Builds a brush-mask guide overlay pinned to the bottom center of its parent and exposes it
 * through InteractView. The constructor does all of the setup: layout params, clipping, and the
 * guide text from the settings model. start does nothing, and stop only halts the view's
 * animation.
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
import com.dalnenor.sdk.component.adexpress.widget.DynamicBrushMaskView;

public class BrushMaskInteract implements InteractView{

    private DynamicBrushMaskView brushView;

    @Override
    public ViewGroup getView() {
        return getBrushView();
    }

    public BrushMaskInteract(Context context, DynamicBaseWidget dynamicBaseWidget, AdInteractSettings model) {
        brushView = new DynamicBrushMaskView(context);

        FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The margin is in dp, then converted to pixels and truncated. A positive model value
        // wins; otherwise it is 0 when the device flag disables margins, else 120. For example, a
        // model margin of 0 with the flag off gives 120 dp.
        layoutParams.bottomMargin = (int) DensityUtils.dipToPx(context,
                model.getBottomMargin() > 0 ? model.getBottomMargin(): DeviceFlags.isBottomMarginDisabled() ? 0 : 120);
        brushView.setLayoutParams(layoutParams);
        brushView.setClipChildren(false);//允许往子View外部绘制不受限
        brushView.setBrushText(model.getGuideText());
    }

    @Override
    public void start() {
        // Nothing to start for the brush mask.
    }

    @Override
    public void stop() {
        if(brushView != null)
            brushView.stopAnimation();
    }

    public DynamicBrushMaskView getBrushView() {
        return brushView;
    }

}
