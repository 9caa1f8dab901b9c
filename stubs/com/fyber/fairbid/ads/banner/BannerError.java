// Stand-in for Fyber FairBid's banner error (an ad SDK, not part of this project, that can't be had here): its
// message, as given.
package com.fyber.fairbid.ads.banner;

public class BannerError {
    private final String errorMessage;

    public BannerError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
