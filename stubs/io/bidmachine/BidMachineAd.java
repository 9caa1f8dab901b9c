// Stand-in for BidMachine's BidMachineAd (the BidMachine SDK can't be had here): a loaded BidMachine ad, holding
// the view that renders its creative (the one its creator gives it).
package io.bidmachine;

import android.view.View;

public class BidMachineAd {
    private final View adView;

    public BidMachineAd(View adView) {
        this.adView = adView;
    }
}
