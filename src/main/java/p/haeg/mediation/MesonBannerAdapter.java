/*
 * Fixes the shared banner handling of BannerAdNetworkAdapter to the MESON network and marks its ad
 * object as uncacheable.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of a Meson banner: the WebView of the banner is watched once it has loaded. */
public final class MesonBannerAdapter extends BannerAdNetworkAdapter {
    public MesonBannerAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.MESON, AdObjectType.UNCACHEABLE);
    }
}
