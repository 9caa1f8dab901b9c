// Stand-in for the dynamic-ad SDK's animated guide view of this name (not part of this project): holds what it is
// given in plain fields and animates nothing; only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class SlideRightView extends FrameLayout {
    public String guideText;
    public boolean animating;

    public SlideRightView(Context context) {
        super(context);
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }
}
