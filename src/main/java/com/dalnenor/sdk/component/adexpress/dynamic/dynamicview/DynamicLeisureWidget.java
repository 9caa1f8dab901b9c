/*
 * A dynamic-layout widget that zeroes two inherited values before taking the parent's layout
 * parameters and reports every touch to DetectTouchUtils before normal dispatch. Measuring is left
 * to the parent class.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.Td.QQ;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class DynamicLeisureWidget extends DynamicBaseWidgetImp {
    public DynamicLeisureWidget(Context context, DynamicRootView dynamicRootView, QQ qq) {
        super(context, dynamicRootView, qq);
    }

    @Override
    protected FrameLayout.LayoutParams getWidgetLayoutParams() {
        // Both are set to zero before super.getWidgetLayoutParams() runs, so any use of them
        // during that call sees zero.
        VwS_3 = 0;
        QQ_2 = 0;
        return super.getWidgetLayoutParams();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The touch is reported first, then dispatched unchanged, and the parent's result is
        // returned as is.
        DetectTouchUtils.viewOnTouch("com.bytedance.sdk", this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Never true: the widget is always measured normally.
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
