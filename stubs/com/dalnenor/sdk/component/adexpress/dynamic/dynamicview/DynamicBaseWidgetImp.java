// Stand-in for the dynamic-ad SDK's class of this name (its template engine and widget views are not part of
// this project): only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.Td.QQ;

public class DynamicBaseWidgetImp extends DynamicBaseWidget {
    /** Left and top offset of the widget in its parent, in px. */
    protected int VwS_3;
    protected int QQ_2;

    public DynamicBaseWidgetImp(Context context, DynamicRootView dynamicRootView, QQ qq) {
        super(context);
    }

    /** Lays the widget out and sets its background. */
    public boolean HX() {
        setLayoutParams(getWidgetLayoutParams());
        setBackground(getDrawable());
        return true;
    }

    protected mZx EYQ(Bitmap bitmap) {
        return new EYQ(bitmap, null);
    }

    protected GradientDrawable getDrawable() {
        return new GradientDrawable();
    }

    protected GradientDrawable EYQ(GradientDrawable.Orientation orientation, int[] colors) {
        return new GradientDrawable(orientation, colors);
    }

    protected FrameLayout.LayoutParams getWidgetLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = VwS_3;
        layoutParams.topMargin = QQ_2;
        return layoutParams;
    }
}
