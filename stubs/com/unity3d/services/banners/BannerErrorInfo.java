// Stand-in for Unity Ads' banner error (an ad SDK, not part of this project, that can't be had here): its message, as
// given.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
