package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of a Vungle banner: the WebView of the banner is watched once it has loaded. */
public final class VungleBannerHandler extends BannerAdNetworkAdapter {
    public VungleBannerHandler(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.VUNGLE, AdObjectType.UNCACHEABLE);
    }
}
