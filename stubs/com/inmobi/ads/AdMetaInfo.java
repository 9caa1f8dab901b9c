// Stand-in for InMobi's meta data of a loaded ad (an ad SDK, not part of this project, that can't be had here): its
// creative id and bid info, as given.
package com.inmobi.ads;

import org.json.JSONObject;

public class AdMetaInfo {
    private final String creativeID;
    private final JSONObject bidInfo;

    public AdMetaInfo(String creativeID, JSONObject bidInfo) {
        this.creativeID = creativeID;
        this.bidInfo = bidInfo;
    }

    public String getCreativeID() {
        return creativeID;
    }

    public JSONObject getBidInfo() {
        return bidInfo;
    }
}
