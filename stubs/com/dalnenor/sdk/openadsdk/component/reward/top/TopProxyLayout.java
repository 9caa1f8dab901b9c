package com.dalnenor.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

/** Stand-in for the SDK's reward top bar: an empty frame that ignores its settings. */
public class TopProxyLayout extends FrameLayout {
    public TopProxyLayout(Context context) {
        super(context);
    }

    public void initialize(Object displayConfig, AdInfo2 adInfo) {
    }

    public void setShowDislike(boolean show) {
    }

    public void setSoundMute(boolean mute) {
    }

    public void setShowSound(boolean show) {
    }

    public void setShowSkip(boolean show) {
    }

    public void setLabelText(String label, CharSequence skipText) {
    }

    public void setSkipText(CharSequence text) {
    }

    public void refresh() {
    }

    public void setSkipEnable(boolean enable) {
    }

    public void showSkip() {
    }

    public void toggle() {
    }

    public void release() {
    }

    public void resume() {
    }

    public void setListener(TopLayoutListener listener) {
    }

    public View getITopLayout() {
        return this;
    }
}
