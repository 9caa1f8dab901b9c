/*
 * Sets up the shared banner handler for the AdColony SDK, reading the banner's WebView as the
 * ADCOLONY_BANNER_WEBVIEW object type.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of an AdColony banner: the WebView of the banner is watched once it has loaded. */
public final class AdColonyBannerAdapter extends BannerAdNetworkAdapter {
    public AdColonyBannerAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.ADCOLONY, AdObjectType.ADCOLONY_BANNER_WEBVIEW);
    }
}
