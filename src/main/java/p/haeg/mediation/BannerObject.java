/*
 * Configures the generic banner handler for AdSdk.CHARTBOOST, with its reflection search keyed by
 * AdObjectType.UNCACHEABLE.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of a Chartboost banner: the WebView of the banner is watched once it has loaded. */
public final class BannerObject extends BannerAdNetworkAdapter {
    public BannerObject(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.CHARTBOOST, AdObjectType.UNCACHEABLE);
    }
}
