// Stand-in for Nimbus's NimbusResponse (the Nimbus SDK can't be had here): the response of a Nimbus auction,
// holding its winning bid (the one its creator gives it).
package com.adsbynimbus.request;

import com.adsbynimbus.openrtb.response.BidResponse;

public class NimbusResponse {
    public final BidResponse bid;

    public NimbusResponse(BidResponse bid) {
        this.bid = bid;
    }
}
