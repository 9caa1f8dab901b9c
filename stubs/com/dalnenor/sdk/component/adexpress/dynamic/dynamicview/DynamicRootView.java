// Stand-in for the dynamic-ad SDK's class of this name (its template engine and widget views are not part of
// this project): only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

public class DynamicRootView extends FrameLayout {
    public DynamicRootView(Context context) {
        super(context);
    }
}
