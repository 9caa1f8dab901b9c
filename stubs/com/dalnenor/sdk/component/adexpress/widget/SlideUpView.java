// Stand-in for the dynamic-ad SDK's animated guide view of this name (not part of this project): holds what it is
// given in plain fields and animates nothing; only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class SlideUpView extends FrameLayout {
    public final int slideUpType;
    public String guideText;
    public String slideText;
    public boolean animating;

    public SlideUpView(Context context, int slideUpType) {
        super(context);
        this.slideUpType = slideUpType;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setSlideText(String slideText) {
        this.slideText = slideText;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }
}
