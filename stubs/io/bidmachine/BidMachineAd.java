// Stand-in for BidMachine's BidMachineAd (the BidMachine SDK can't be had here): a loaded BidMachine ad, holding
// the view that renders its creative, its auction result and its creative's markup or VAST document (the ones its
// creator gives it).
package io.bidmachine;

import android.view.View;

import io.bidmachine.models.AuctionResult;

public class BidMachineAd {
    private final View adView;
    private final AuctionResult auctionResult;
    private final String adMarkup;

    public BidMachineAd(View adView, AuctionResult auctionResult, String adMarkup) {
        this.adView = adView;
        this.auctionResult = auctionResult;
        this.adMarkup = adMarkup;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }
}
