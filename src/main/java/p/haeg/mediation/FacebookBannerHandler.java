package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/** Handler of a Meta (Facebook) banner: the WebView of the banner is watched once it has loaded. */
public final class FacebookBannerHandler extends BannerAdNetworkAdapter {
    public FacebookBannerHandler(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, AdSdk.FACEBOOK, AdObjectType.UNCACHEABLE);
    }
}
