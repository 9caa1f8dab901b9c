// Stand-in for AppLovin's MaxMediatedNetworkInfo (AppLovin MAX can't be had here): a network of a waterfall: its
// name and the class of its MAX adapter.
package com.applovin.mediation;

public final class MaxMediatedNetworkInfo {
    private final String name;
    private final String adapterClassName;

    public MaxMediatedNetworkInfo(String name, String adapterClassName) {
        this.name = name;
        this.adapterClassName = adapterClassName;
    }

    public String getName() {
        return name;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }
}
