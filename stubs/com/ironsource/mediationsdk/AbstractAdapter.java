// Stand-in for ironSource LevelPlay's base of its network adapters (an ad SDK, not part of this project, that can't
// be had here): the network's name, the banner load-while-show state, the adapter of each ad unit and the
// initialisation listeners (LevelPlay's smashes of the network's ads) it was given, in plain fields.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractAdapter {
    private final String providerName;
    private LoadWhileShowSupportState mBannerLoadWhileShowSupportState = LoadWhileShowSupportState.NONE;
    public final Map<IronSource.AD_UNIT, Object> mAdUnitAdapters = new HashMap<>();
    public final Set<NetworkInitializationListener> mInitListeners = ConcurrentHashMap.newKeySet();

    protected AbstractAdapter(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
