// Stand-in for AppLovin's AppLovinSdkSettings (AppLovin MAX can't be had here): the SDK's settings the app or an
// SDK sets, here only whether its ads play muted.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
