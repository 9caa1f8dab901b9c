package com.dalnenor.sdk.openadsdk.component.reward.view;

import android.view.View;
import android.widget.FrameLayout;

import com.dalnenor.sdk.openadsdk.AdSlot;
import com.dalnenor.sdk.openadsdk.api.PAGExpressAdWrapperListener;
import com.dalnenor.sdk.openadsdk.component.reward.topbar.RewardParams;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.core.nativeexpress.ClickCreativeListener;
import com.dalnenor.sdk.openadsdk.core.nativeexpress.ClickListener;
import com.dalnenor.sdk.openadsdk.core.nativeexpress.ExpressVideoListener;

import org.json.JSONObject;

/** Stand-in for the SDK's reward express view: an empty frame with a video frame, rendering nothing. */
public class FullRewardExpressView extends FrameLayout {
    private final FrameLayout videoFrameLayout;

    public FullRewardExpressView(RewardParams params, AdSlot adSlot, String tag) {
        super(params.activity);
        videoFrameLayout = new FrameLayout(params.activity);
        addView(videoFrameLayout);
    }

    public FrameLayout getVideoFrameLayout() {
        return videoFrameLayout;
    }

    public boolean isBackupRender() {
        return false;
    }

    public View getBackupContainerBackgroundView() {
        return null;
    }

    public void setClickListener(ClickListener listener) {
    }

    public void setClickCreativeListener(ClickCreativeListener listener) {
    }

    public void setExpressVideoListenerProxy(ExpressVideoListener listener) {
    }

    public void setExpressInteractionListener(PAGExpressAdWrapperListener listener) {
    }

    public void release() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void refresh() {
    }

    public int getDynamicShowType() {
        return 0;
    }

    public JSONObject fillJson(JSONObject json, AdInfo2 adInfo) {
        return json;
    }

    public void updateState(int state, boolean visible) {
    }

    public void notifyEvent(int eventCode, String eventType) {
    }
}
