/*
 * Fixes the shared banner handling of BannerAdNetworkAdapter to Mintegral and marks its ad object
 * as uncacheable.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of a Mintegral banner: the WebView of the banner is watched once it has loaded. */
public final class MintegralBannerAdapter extends BannerAdNetworkAdapter {
    public MintegralBannerAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.MINTEGRAL, AdObjectType.UNCACHEABLE);
    }
}
