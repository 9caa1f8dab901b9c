// Stand-in for ironSource LevelPlay's adapter of ironSource's own ads (an ad SDK, not part of this project, that
// can't be had here): the ads it was given, keyed by demand source ("IronSource_" and the instance), in plain fields.
package com.ironsource.adapters.ironsource;

import com.ironsource.mediationsdk.AbstractAdapter;

import java.util.HashMap;
import java.util.Map;

public class IronSourceAdapter extends AbstractAdapter {
    public final Map<String, Object> mDemandSourceToISAd = new HashMap<>();
    public final Map<String, Object> mDemandSourceToRvAd = new HashMap<>();

    public IronSourceAdapter() {
        super("IronSource");
    }
}
