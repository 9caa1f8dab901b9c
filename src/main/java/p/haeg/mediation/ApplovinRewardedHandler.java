/*
 * Builds the JSON extractor for an AppLovin rewarded ad, stores it in the params, and then picks a
 * handler by the data type it found, so the chosen handler reads data already extracted.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Picks the handler of an AppLovin rewarded ad by what the ad's response JSON holds (read into the params'
 * extractor, which the handler reads): a VAST document (AppLovinRewardedAd), HTML markup (AppLovinRewardedWrapper)
 * or other JSON (AppLovinRewardedAdapter2); none when the JSON is not found.
 */
public final class ApplovinRewardedHandler {
    public AdNetworkHandler createHandler(AdNetworkParams adNetworkParams) {
        Object config = AdapterManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED);
        // Null JSON details are passed when the registered config is not an
        // AppLovinRewardedAdapter.
        JsonMetaDataExtractor extractor = new JsonMetaDataExtractor(AdObjectType.UNCACHEABLE,
                config instanceof AppLovinRewardedAdapter ? ((AppLovinRewardedAdapter) config).getAdJsonConfig() : null);
        extractor.extract(adNetworkParams.getAdObject());
        adNetworkParams.setMetaDataExtractor(extractor);
        switch (extractor.getAdDataType()) {
            case VAST:
                return new AppLovinRewardedAd(adNetworkParams);
            case MRAID:
                return new AppLovinRewardedWrapper(adNetworkParams);
            case JSON:
                return new AppLovinRewardedAdapter2(adNetworkParams);
            // Any other data type, including JSON that was not found, gives no handler.
            default:
                return null;
        }
    }
}
