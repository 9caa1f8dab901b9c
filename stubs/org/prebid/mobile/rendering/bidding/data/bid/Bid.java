// Stand-in for Prebid Mobile's Bid (the Prebid SDK can't be had here): one bid of a bid response, as the JSON of
// its seatbid[].bid[] entry it is made from (adm: the creative's markup, crid: the creative id, impid).
package org.prebid.mobile.rendering.bidding.data.bid;

import org.json.JSONObject;

public class Bid {
    private final JSONObject json;

    public Bid(JSONObject json) {
        this.json = json;
    }

    public String getAdm() {
        return json.optString("adm", null);
    }

    public String getCrid() {
        return json.optString("crid", null);
    }

    public String getImpId() {
        return json.optString("impid", null);
    }

    /** The bid's targeting keywords (ext.prebid.targeting: hb_pb, hb_bidder, hb_cache_id...). */
    public JSONObject getTargeting() {
        JSONObject ext = json.optJSONObject("ext");
        JSONObject prebid = ext != null ? ext.optJSONObject("prebid") : null;
        return prebid != null ? prebid.optJSONObject("targeting") : null;
    }
}
