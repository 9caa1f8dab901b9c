// Stand-in for the dynamic-ad SDK's animated guide view of this name (not part of this project): holds what it is
// given in plain fields and animates nothing; only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.widget;

import android.content.Context;
import android.view.View;

public class DynamicLottieView extends View {
    public String lottiePath;
    public boolean animating;

    public DynamicLottieView(Context context) {
        super(context);
    }

    public void setImageLottieTosPath(String lottiePath) {
        this.lottiePath = lottiePath;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }
}
