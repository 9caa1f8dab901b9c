/*
 * Only fixes the InMobi SDK and the UNCACHEABLE object type for BannerAdNetworkAdapter, which does
 * all the work.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of an InMobi banner: the WebView of the banner is watched once it has loaded. */
public final class InMobiBannerAdapter extends BannerAdNetworkAdapter {
    public InMobiBannerAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.INMOBI, AdObjectType.UNCACHEABLE);
    }
}
