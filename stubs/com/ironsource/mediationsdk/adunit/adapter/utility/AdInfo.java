/*
 * Lacks the revenue and country the SDK's ad info reports; the two-argument constructor leaves
 * instance id, ad unit and auction null.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

import com.ironsource.mediationsdk.impressionData.ImpressionData;

/**
 * Stand-in for ironSource LevelPlay's ad info: the network that served the ad, the LevelPlay instance it came from,
 * its ad unit and auction, as given to it (or as the impression it is made from holds them).
 */
public class AdInfo {
    private final String instanceName;
    private final String adNetwork;
    private String instanceId;
    private String adUnit;
    private String auctionId;

    public AdInfo(String instanceName, String adNetwork) {
        this.instanceName = instanceName;
        this.adNetwork = adNetwork;
    }

    public AdInfo(ImpressionData impressionData) {
        this(impressionData.getInstanceName(), impressionData.getAdNetwork());
        this.instanceId = impressionData.getInstanceId();
        this.adUnit = impressionData.getAdUnit();
        this.auctionId = impressionData.getAuctionId();
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAuctionId() {
        return auctionId;
    }
}
