// Stand-in for the ad AppLovin MAX loaded through a network (AppLovin MAX can't be had here): what MAX tells of
// it (MaxAd), as its creator gives it, and the serving network's MAX adapter in a plain field (the adapter holds
// that network's ad).
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * This stub has no getFormat(), unlike MAX's MaxAd, which tells the ad's format.
 */
public class MediatedAd implements MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final String creativeId;
    private final AppLovinSdkUtils.Size size;
    private final MaxAdWaterfallInfo waterfall;
    private final Object adapter;
    private MaxNativeAd nativeAd;
    private String networkPlacement;
    private String placement;
    private String dspName;
    private String dspId;
    private double revenue;
    private String revenuePrecision;
    private String adReviewCreativeId;

    public MediatedAd(String adUnitId, String networkName, String creativeId, AppLovinSdkUtils.Size size,
                      MaxAdWaterfallInfo waterfall, Object adapter) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.creativeId = creativeId;
        this.size = size;
        this.waterfall = waterfall;
        this.adapter = adapter;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(MaxNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getNetworkPlacement() {
        return networkPlacement;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getDspName() {
        return dspName;
    }

    @Override
    public String getDspId() {
        return dspId;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    @Override
    public String getAdReviewCreativeId() {
        return adReviewCreativeId;
    }

    /** The rest of what MAX tells of the ad: its placements, the DSP that bought it, and its revenue. */
    public void setDetails(String networkPlacement, String placement, String dspName, String dspId, double revenue,
                           String revenuePrecision, String adReviewCreativeId) {
        this.networkPlacement = networkPlacement;
        this.placement = placement;
        this.dspName = dspName;
        this.dspId = dspId;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
        this.adReviewCreativeId = adReviewCreativeId;
    }
}
