// Stand-in for BidMachine's NativeAd (the BidMachine SDK can't be had here): a loaded native ad (a BidMachineAd, as in
// the SDK) with its auction result and assets, as the SDK gives them to the app; here they are the ones the creator
// passes in.
package io.bidmachine.nativead;

import io.bidmachine.BidMachineAd;
import io.bidmachine.ImageData;
import io.bidmachine.models.AuctionResult;

public class NativeAd extends BidMachineAd {
    private final String title;
    private final String description;
    private final String callToAction;
    private final boolean video;
    private final ImageData icon;
    private final ImageData mainImage;

    public NativeAd(AuctionResult auctionResult, String title, String description, String callToAction, boolean video,
                    ImageData icon, ImageData mainImage) {
        super(null, auctionResult, null);
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.video = video;
        this.icon = icon;
        this.mainImage = mainImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public boolean hasVideo() {
        return video;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getMainImage() {
        return mainImage;
    }
}
