/*
 * Each build makes a fresh AdFormatInfo that holds the ad weakly and sets it as the params'
 * extractor before VungleInterstitialAdapter is constructed with those params.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/** Builds the handler of a Vungle interstitial, with what the ad carries read first for it. */
public final class InterstitialHandlerBuilder {
    public AdNetworkHandler build(AdNetworkParams adNetworkParams) {
        AdFormatInfo adFormatInfo = new AdFormatInfo(AdFormat.INTERSTITIAL);
        adFormatInfo.setAdReference(new WeakReference<>(adNetworkParams.getAdObject()));
        adNetworkParams.setMetaDataExtractor(adFormatInfo);
        return new VungleInterstitialAdapter(adNetworkParams);
    }
}
