// Stand-in for Fyber FairBid's impression data (an ad SDK, not part of this project, that can't be had here): the
// network that served the impression, as given.
package com.fyber.fairbid.ads;

public class ImpressionData {
    private final String networkName;

    public ImpressionData(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }
}
