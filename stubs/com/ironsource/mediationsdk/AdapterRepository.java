// Stand-in for ironSource LevelPlay's registry of its network adapters (an ad SDK, not part of this project, that
// can't be had here): the adapters of the networks the app's LevelPlay setup loaded, by network, as the caller puts
// them in its plain map. The SDK config's "lp" section names it and its getInstance.
package com.ironsource.mediationsdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterRepository {
    private static final AdapterRepository INSTANCE = new AdapterRepository();

    public final Map<String, AbstractAdapter> mProviderAdapters = new ConcurrentHashMap<>();

    public static AdapterRepository getInstance() {
        return INSTANCE;
    }
}
