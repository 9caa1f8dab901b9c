// Stand-in for the rewarded renderer of Google Mobile Ads' AppLovin adapter (neither SDK can be had here): it
// holds the AppLovin ad it loaded for a zone, as its creator gives it, and registers itself under that zone in
// the static map through which the adapter refuses a second load of a zone while one is held.
package com.google.ads.mediation.applovin;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppLovinRewardedRenderer {
    protected static final HashMap<String, WeakReference<AppLovinRewardedRenderer>> appLovinRewardedAdapters =
            new HashMap<>();

    private final String zoneId;
    private final Object appLovinAd;

    public AppLovinRewardedRenderer(String zoneId, Object appLovinAd) {
        this.zoneId = zoneId;
        this.appLovinAd = appLovinAd;
        appLovinRewardedAdapters.put(zoneId, new WeakReference<>(this));
    }
}
