/*
 * Builds the JSON extractor for an AppLovin interstitial and stores it in the params before any
 * handler exists, so that a handler created here reads it from there.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Picks the handler of an AppLovin interstitial by what the ad's response JSON holds (read into the params'
 * extractor, which the handler reads): a VAST ad is checked by VastInterstitialAdapter; no handler checks the
 * others.
 */
public final class AppLovinInterstitialFactory {
    public AdNetworkHandler createInterstitialAdapter(AdNetworkParams adNetworkParams) {
        Object config = AdapterManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
        // When the registered config is not an AppLovinInterstitialAdapter, the extractor gets
        // null JSON details.
        JsonMetaDataExtractor extractor = new JsonMetaDataExtractor(AdObjectType.UNCACHEABLE,
                config instanceof AppLovinInterstitialAdapter ? ((AppLovinInterstitialAdapter) config).getAdJsonConfig() : null);
        extractor.extract(adNetworkParams.getAdObject());
        adNetworkParams.setMetaDataExtractor(extractor);
        // Only VAST data yields a handler; MRAID, JSON or unknown data returns null.
        return extractor.getAdDataType() == AdDataType.VAST ? new VastInterstitialAdapter(adNetworkParams) : null;
    }
}
