// Stand-in for Nimbus's BidResponse (the Nimbus SDK can't be had here): the winning bid of a Nimbus auction, in
// the public fields the SDK gives it (type: "static", "video" or "native"; markup: the creative; auction_id; crid).
package com.adsbynimbus.openrtb.response;

/**
 * This stub has five fields only; Nimbus's BidResponse also carries the price, size and more.
 */
public class BidResponse {
    public final String type;
    public final String auction_id;
    public final String markup;
    public final String crid;
    public final String network;

    public BidResponse(String type, String auction_id, String markup, String crid, String network) {
        this.type = type;
        this.auction_id = auction_id;
        this.markup = markup;
        this.crid = crid;
        this.network = network;
    }
}
