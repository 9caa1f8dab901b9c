// Stand-in for ironSource LevelPlay's base of its network adapters (an ad SDK, not part of this project, that can't
// be had here): the network's name and the banner load-while-show state, in plain fields.
package com.ironsource.mediationsdk;

public abstract class AbstractAdapter {
    private final String providerName;
    private LoadWhileShowSupportState mBannerLoadWhileShowSupportState = LoadWhileShowSupportState.NONE;

    protected AbstractAdapter(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
