// Stand-in for the dynamic-ad SDK's animated guide view of this name (not part of this project): holds what it is
// given in plain fields and animates nothing; only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class DynamicBrushMaskView extends FrameLayout {
    public String brushText;
    public boolean stopped;

    public DynamicBrushMaskView(Context context) {
        super(context);
    }

    public void setBrushText(String brushText) {
        this.brushText = brushText;
    }

    public void stopAnimation() {
        stopped = true;
    }
}
