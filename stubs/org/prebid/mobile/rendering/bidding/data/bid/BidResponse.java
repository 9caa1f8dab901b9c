// Stand-in for Prebid Mobile's BidResponse (the Prebid SDK can't be had here): the bid response JSON the creator
// gives it ({"seatbid": [{"bid": [...]}]}). As in the SDK, the winning bid is the one that carries the winning
// targeting keywords (hb_pb, hb_bidder and hb_cache_id or hb_cache_id_local).
package org.prebid.mobile.rendering.bidding.data.bid;

import org.json.JSONArray;
import org.json.JSONObject;
import org.prebid.mobile.configuration.AdUnitConfiguration;

public class BidResponse {
    private final JSONObject json;

    public BidResponse(String json) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (Exception e) {
            // Unreadable JSON silently gives an empty response here, unlike Prebid's, which
            // records a parse error.
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public Bid getWinningBid() {
        JSONArray seatBids = json.optJSONArray("seatbid");
        for (int i = 0; seatBids != null && i < seatBids.length(); i++) {
            JSONObject seatBid = seatBids.optJSONObject(i);
            JSONArray bids = seatBid != null ? seatBid.optJSONArray("bid") : null;
            for (int j = 0; bids != null && j < bids.length(); j++) {
                Bid bid = new Bid(bids.optJSONObject(j));
                JSONObject targeting = bid.getTargeting();
                if (targeting != null && targeting.has("hb_pb") && targeting.has("hb_bidder")
                        && (targeting.has("hb_cache_id") || targeting.has("hb_cache_id_local"))) {
                    return bid;
                }
            }
        }
        return null;
    }

    private AdUnitConfiguration adUnitConfiguration;

    /** The configuration of the ad unit the bid was asked for (its sizes); made when first asked for. */
    public AdUnitConfiguration getAdUnitConfiguration() {
        // Made empty here, unlike Prebid's, which returns the configuration given to its
        // constructor.
        if (adUnitConfiguration == null) {
            adUnitConfiguration = new AdUnitConfiguration();
        }
        return adUnitConfiguration;
    }
}
