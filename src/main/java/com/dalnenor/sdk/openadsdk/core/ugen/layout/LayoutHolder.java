/*
 * Adds a single FrameLayout slot to RenderInfo, set and read through a plain setter and getter.
 */
package com.dalnenor.sdk.openadsdk.core.ugen.layout;

import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.render.RenderInfo;

public class LayoutHolder extends RenderInfo {

    /**
     * Stays null until setLayout is called.
     */
    private FrameLayout layout;

    public LayoutHolder() {
    }

    public FrameLayout getLayout() {
        return layout;
    }

    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }
}
