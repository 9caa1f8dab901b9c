// Stand-in for ironSource LevelPlay's adapter of InMobi ads (an ad SDK, not part of this project, that can't be had
// here): the adapter of each ad unit it was given, in a plain field.
package com.ironsource.adapters.inmobi;

import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

public class InMobiAdapter extends AbstractAdapter {
    public final Map<IronSource.AD_UNIT, Object> mAdUnitAdapters = new HashMap<>();

    public InMobiAdapter() {
        super("InMobi");
    }
}
