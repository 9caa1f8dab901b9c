package com.dalnenor.sdk.openadsdk.component.reward.top;

/** Stand-in for the SDK's top bar listener. */
public interface TopLayoutListener {
}
