// Stand-in for ironSource LevelPlay's impression data (an ad SDK, not part of this project, that can't be had here):
// the auction, the network that served, and the revenue with its precision ("BID", "RATE"...), as given.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String auctionId;
    private final String adNetwork;
    private final String instanceName;
    private final String instanceId;
    private final String adUnit;
    private final String precision;
    private final Double revenue;

    public ImpressionData(String auctionId, String adNetwork, String instanceName, String instanceId, String adUnit,
                          String precision, Double revenue) {
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        this.adUnit = adUnit;
        this.precision = precision;
        this.revenue = revenue;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPrecision() {
        return precision;
    }

    public Double getRevenue() {
        return revenue;
    }
}
