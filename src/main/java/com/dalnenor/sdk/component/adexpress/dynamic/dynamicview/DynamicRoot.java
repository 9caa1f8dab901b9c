/*
 * The root widget of a dynamic layout builds its own background drawables and keeps the latest one
 * in the public field EYQ. Each drawable factory override (plain, gradient or bitmap-based)
 * overwrites that field and returns the new object, so the field holds the drawable made most
 * recently. Touches are reported to DetectTouchUtils before normal dispatch.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

import com.dalnenor.sdk.component.adexpress.dynamic.Td.QQ;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class DynamicRoot extends DynamicBaseWidgetImp {
    public mZx EYQ;

    public DynamicRoot(Context context, DynamicRootView dynamicRootView, QQ qq) {
        super(context, dynamicRootView, qq);
    }

    @Override
    public boolean HX() {
        return super.HX();
    }

    @Override
    protected mZx EYQ(Bitmap bitmap) {
        // The new object gets the bitmap together with the field's previous value, which is read
        // before the assignment replaces it.
        this.EYQ = new EYQ(bitmap, EYQ);
        return this.EYQ;
    }

    @Override
    protected GradientDrawable getDrawable() {
        this.EYQ = new mZx();
        return this.EYQ;
    }


    @Override
    protected GradientDrawable EYQ(
            GradientDrawable.Orientation orientation, int[] colors) {
        this.EYQ = new mZx(orientation, colors);
        return this.EYQ;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.viewOnTouch("com.bytedance.sdk", this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Never true: the root is always measured normally.
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
