// Stand-in for BidMachine's AuctionResult (the BidMachine SDK can't be had here): what the auction said of a loaded
// ad, its creative id and the bid's custom parameters, as its creator gives them.
package io.bidmachine.models;

import java.util.Map;

public class AuctionResult {
    private final String creativeId;
    private final Map<String, String> customParams;

    public AuctionResult(String creativeId, Map<String, String> customParams) {
        this.creativeId = creativeId;
        this.customParams = customParams;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
