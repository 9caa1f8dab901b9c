// Stand-in for the dynamic-ad SDK's class of this name (its template engine and widget views are not part of
// this project): only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

public class DynamicBaseWidget extends FrameLayout {
    /** Width of the widget in its template, in px. */
    public float dynamicWidth;
    public Object dynamicClickListener;

    public DynamicBaseWidget(Context context) {
        super(context);
    }

    public float getDynamicWidth() {
        return dynamicWidth;
    }

    public Object getDynamicClickListener() {
        return dynamicClickListener;
    }
}
