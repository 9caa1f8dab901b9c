/*
 * Wraps the params' ad object in a ChartboostAdHolder, stores it on the params and asks it what
 * the ad carries. The VAST check comes first, so an ad with both VAST and JSON markup gets a VAST
 * handler.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Creates the handler of a Chartboost fullscreen ad after what the ad carries is read and set on its params: the VAST
 * handler for a video ad, the JSON handler for a native template, the MRAID handler for any other ad.
 */
public final class ChartboostHandlerFactory {
    public AdNetworkHandler create(AdNetworkParams adNetworkParams) {
        AdFormat adFormat = adNetworkParams.getMediatorExtraData().getAdFormat();
        ChartboostAdHolder adHolder = new ChartboostAdHolder(adNetworkParams.getAdObject(), adFormat);
        // Set before any handler is built, because ChartboostRewardedAdapter2 casts this extractor
        // back to ChartboostAdHolder.
        adNetworkParams.setMetaDataExtractor(adHolder);
        // Every other format, rewarded included, falls through to the rewarded handlers below.
        if (adFormat == AdFormat.INTERSTITIAL) {
            if (adHolder.isVast()) {
                return new ChartboostInterstitialAdapter3(adNetworkParams);
            }
            return adHolder.isJson() ? new ChartboostInterstitialController(adNetworkParams)
                    : new ChartboostInterstitialAdapter2(adNetworkParams);
        }
        if (adHolder.isVast()) {
            return new ChartboostRewardedVast(adNetworkParams);
        }
        return adHolder.isJson() ? new ChartboostRewardedAdapter2(adNetworkParams)
                : new ChartboostRewardedAdapter3(adNetworkParams);
    }
}
