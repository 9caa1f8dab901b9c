// Stand-in for AppLovin's MaxAd (AppLovin MAX can't be had here): what MAX tells of an ad it loaded.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;

public interface MaxAd {
    String getAdUnitId();

    String getCreativeId();

    AppLovinSdkUtils.Size getSize();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getDspName();

    String getDspId();

    double getRevenue();

    String getRevenuePrecision();

    String getAdReviewCreativeId();

    MaxAdWaterfallInfo getWaterfall();

    /** The native ad's assets; null for other formats. */
    MaxNativeAd getNativeAd();
}
