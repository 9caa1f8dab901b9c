// Stand-in for BidMachine's ImageData (the BidMachine SDK can't be had here): an image asset of a native ad.
package io.bidmachine;

public class ImageData {
    private final String remoteUrl;

    public ImageData(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
