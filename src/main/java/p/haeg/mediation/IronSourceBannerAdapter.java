/*
 * All banner behaviour is inherited from BannerAdNetworkAdapter; this class only pins the network
 * to ironSource and passes AdObjectType.UNCACHEABLE.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of an ironSource banner: the WebView of the banner is watched once it has loaded. */
public final class IronSourceBannerAdapter extends BannerAdNetworkAdapter {
    public IronSourceBannerAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.IRONSOURCE, AdObjectType.UNCACHEABLE);
    }
}
