// Stand-in for myTarget's BaseAd (the myTarget SDK can't be had here): what every myTarget ad holds, its ad source
// (the slot it came from) and its ad data (the ad's JSON), as its creator gives them.
package com.my.target.common;

public abstract class BaseAd {
    private final String adSource;
    private final String adData;

    protected BaseAd(String adSource, String adData) {
        this.adSource = adSource;
        this.adData = adData;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdData() {
        return adData;
    }
}
