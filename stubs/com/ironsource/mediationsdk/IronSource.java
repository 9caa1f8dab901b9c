// Stand-in for ironSource's IronSource (ironSource's SDK can't be had here): the ad units of its mediation, which
// key its adapters' per-unit maps.
package com.ironsource.mediationsdk;

public final class IronSource {
    private IronSource() {
    }

    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }
}
