package com.dalnenor.sdk.component.adexpress.dynamic;

/** Stand-in for the SDK's dynamic ad view. */
public class DynamicAdView {
    public void setSoundMute(boolean mute) {
    }
}
