package com.dalnenor.sdk.openadsdk.component.reward.layout;

import android.view.View;
import android.view.ViewGroup;

import com.dalnenor.sdk.openadsdk.component.reward.view.RFEndCardBackUpLayout;

/** Stand-in for the SDK's reward screen layers: the views the host gives it. */
public class RewardLayers {
    private final RFEndCardBackUpLayout endCardBackUpLayout;
    private final View contentLayer;
    private final View topLayer;

    public RewardLayers(RFEndCardBackUpLayout endCardBackUpLayout, View contentLayer, View topLayer) {
        this.endCardBackUpLayout = endCardBackUpLayout;
        this.contentLayer = contentLayer;
        this.topLayer = topLayer;
    }

    public void attachRoot(ViewGroup root) {
    }

    public RFEndCardBackUpLayout getEndCardBackUpLayout() {
        return endCardBackUpLayout;
    }

    public View getContentLayer() {
        return contentLayer;
    }

    public View getTopLayer() {
        return topLayer;
    }
}
