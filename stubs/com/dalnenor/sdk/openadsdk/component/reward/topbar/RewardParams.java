package com.dalnenor.sdk.openadsdk.component.reward.topbar;

import android.app.Activity;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

/** Stand-in for the SDK's reward screen parameters: what the host's activity gives the screen. */
public class RewardParams {
    public Activity activity;
    public Object displayConfig;
    public AdInfo2 adInfo;
    public String tag;
}
