// Stand-in for Amazon Publisher Services's DTBAdResponse (the APS SDK can't be had here): the bid APS won for an
// ad slot, as its creator gives it: its creative id, bid id and rendering bundle (with "bid_identifier", the id
// the line item the mediator serves carries).
package com.amazon.device.ads;

import android.os.Bundle;

/**
 * This stub has three getters only; APS's DTBAdResponse also gives price points for ad-server
 * targeting.
 */
public class DTBAdResponse {
    private final String crid;
    private final String bidId;
    private final Bundle renderingBundle;

    public DTBAdResponse(String crid, String bidId, Bundle renderingBundle) {
        this.crid = crid;
        this.bidId = bidId;
        this.renderingBundle = renderingBundle;
    }

    public String getCrid() {
        return crid;
    }

    public String getBidId() {
        return bidId;
    }

    public Bundle getRenderingBundle() {
        return renderingBundle;
    }
}
