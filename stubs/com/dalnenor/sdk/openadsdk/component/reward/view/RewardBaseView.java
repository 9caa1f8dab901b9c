package com.dalnenor.sdk.openadsdk.component.reward.view;

import android.app.Activity;

import com.dalnenor.sdk.openadsdk.component.reward.topbar.RewardParams;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

/** Stand-in for the SDK's reward screen view base: the activity and ad from the parameters. */
public class RewardBaseView {
    protected final Activity activity;
    protected final AdInfo2 adInfo;

    public RewardBaseView(RewardParams params) {
        activity = params.activity;
        adInfo = params.adInfo;
    }

    public void initLayout(int width, int height) {
    }
}
