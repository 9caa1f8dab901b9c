// Stand-in for the dynamic-ad SDK's animated guide view of this name (not part of this project): holds what it is
// given in plain fields and animates nothing; only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.widget;

import android.content.Context;

public class ClickSlideUpView extends SlideUpView {
    public String buttonText;

    public ClickSlideUpView(Context context) {
        super(context, 0);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
