/*
 * Sets up a banner handler for one network. The constructor builds a FeatureManager from banner
 * request params and binds the ad at once. bindAd wraps the ad in a NetworkAdHolder tagged with
 * that network. onAdLoaded looks for the banner's WebView and hands it to webViewHandler.
 */
package p.haeg.mediation;

import android.view.View;
import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * Handler of a network's banner (and base of those named for their network): a banner is a view of the app, with no
 * activity of its own, so the WebView that shows it (in the banner view's tree, or in the ad object's fields, as deep
 * as the "wv" section of the network's banner config says) is watched as soon as the ad has loaded.
 */
public class BannerAdNetworkAdapter extends BaseAdNetworkAdapter {
    public final AdSdk adSdk;
    public final AdObjectType webViewKey;

    public BannerAdNetworkAdapter(AdNetworkParams adNetworkParams, AdSdk adSdk, AdObjectType webViewKey) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(), adSdk, Collections.emptyList(), AdFormat.BANNER,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(), null)), false);
        this.adSdk = adSdk;
        this.webViewKey = webViewKey;
        // Runs after adSdk and webViewKey are assigned, so the network is known by the time the ad
        // is bound.
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        adInstance = new NetworkAdHolder(adObject, null, mediatorExtraData, adSdk, AdFormat.BANNER, null);
    }

    @Override
    public void onAdLoaded(Object adView) {
        super.onAdLoaded(adView);
        // The view tree is searched first; an ad that is not a View, or a View without a WebView,
        // falls through to the reflection search.
        WebView webView = adView instanceof View ? WebViewUtils.findWebViewIn((View) adView) : null;
        if (webView == null) {
            Object config = AdapterManager.getInstance().getAdapter(adSdk, AdFormat.BANNER);
            // The depth comes from "wv" details parsed afresh from the registered banner config;
            // it is null when the registered config is not an AdConfigBase.
            Integer md = config instanceof AdConfigBase
                    ? ((AdConfigBase) config).parseDetails("wv", RefGenericConfigAdNetworksDetails.class).getMd() : null;
            webView = ReflectionUtils.findObject(webViewKey, WebView.class, adView, md);
        }
        // When neither search finds a WebView, nothing is watched.
        if (webView != null) {
            webViewHandler.onSuccess(webView);
        }
    }
}
