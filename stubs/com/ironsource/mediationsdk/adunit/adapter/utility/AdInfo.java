package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for ironSource LevelPlay's ad info: the network that served the ad and the LevelPlay instance it came from. */
public class AdInfo {
    private final String instanceName;
    private final String adNetwork;

    public AdInfo(String instanceName, String adNetwork) {
        this.instanceName = instanceName;
        this.adNetwork = adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getAdNetwork() {
        return adNetwork;
    }
}
