// Stand-in for ironSource LevelPlay's base of its network adapters (an ad SDK, not part of this project, that can't
// be had here): the network's name, the banner load-while-show state and the adapter of each ad unit it was given, in
// plain fields.
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAdapter {
    private final String providerName;
    private LoadWhileShowSupportState mBannerLoadWhileShowSupportState = LoadWhileShowSupportState.NONE;
    public final Map<IronSource.AD_UNIT, Object> mAdUnitAdapters = new HashMap<>();

    protected AbstractAdapter(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
