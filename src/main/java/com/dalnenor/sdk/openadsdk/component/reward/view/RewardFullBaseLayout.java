/*
 * Root frame layout of the reward or full-screen ad that stacks the views from RewardLayers at
 * full size. The optional end-card backup sits at the bottom, the content layer above it and the
 * top layer last. Each touch is reported to a touch-detection utility before normal dispatch.
 */
package com.dalnenor.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnenor.sdk.openadsdk.component.reward.layout.RewardLayers;
import com.dalnenor.sdk.openadsdk.core.customview.PAGFrameLayout;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class RewardFullBaseLayout extends PAGFrameLayout {
    public RewardFullBaseLayout(Context context) {
        super(context);
    }

    /**
     * attachRoot runs before any child is added. The add order sets drawing and touch order, so
     * later views cover earlier ones.
     */
    public void bindLayers(RewardLayers layers) {
        layers.attachRoot(this);
        RFEndCardBackUpLayout backUpLayout = layers.getEndCardBackUpLayout();
        if (backUpLayout != null) {
            addView(backUpLayout, new FrameLayout.LayoutParams(-1, -1));
        }
        addChildView(layers.getContentLayer(), this);
        addChildView(layers.getTopLayer(), this);
    }

    /**
     * Null views are skipped. A value of -1 is MATCH_PARENT, so each added layer fills this
     * layout.
     */
    private void addChildView(View v, ViewGroup parent) {
        if (v != null) {
            parent.addView(v, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reporting happens before super, so every event is seen even when a child consumes it.
        DetectTouchUtils.viewOnTouch("com.bytedance.sdk", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
