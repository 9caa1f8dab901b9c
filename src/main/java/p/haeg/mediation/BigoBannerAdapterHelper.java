/*
 * Watches a Bigo banner ad. At construction it builds a feature manager for the BANNER format,
 * fetches the Bigo banner config from AdapterManager and binds the ad, wrapping it with a
 * BigoInterstitialHandler that reads the creative as that config directs. When the ad loads, the
 * WebView inside the banner's view is found and handed to the WebView handler. The config is
 * fetched again after each pause.
 */
package p.haeg.mediation;

import android.view.View;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

import sg.bigo.ads.api.BannerAd;

/**
 * Handler of a Bigo banner: the banner's creative is read ({@link BigoInterstitialHandler}) and the WebView in the
 * banner's view is checked once it loads.
 */
public final class BigoBannerAdapterHelper extends BaseAdNetworkAdapter {
    /**
     * Null until loadConfig finds a BigoBannerAdapter2 for Bigo banners. bindAd reads it when it
     * builds the handler.
     */
    public BigoBannerAdapter2 config;

    public BigoBannerAdapterHelper(AdNetworkParams adNetworkParams) {
        // Banners have no activity of their own, so the feature manager gets no activity names.
        super(adNetworkParams, createFeatureManager(adNetworkParams), false);
        // Must run before bindAdWithRenderer, because bindAd passes config to the handler, and the
        // handler parses its "data" entry only in its constructor.
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    /**
     * Static so the constructor can call it inside its super call, before the instance exists.
     */
    public static FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.BIGO_ADS,
                Collections.emptyList(),
                AdFormat.BANNER,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                null
        ));
    }

    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.BIGO_ADS, AdFormat.BANNER);
        // Anything other than a BigoBannerAdapter2, null included, leaves config null. The handler
        // then has no data details and its extract does nothing.
        config = adapter instanceof BigoBannerAdapter2 ? (BigoBannerAdapter2) adapter : null;
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        // Without an ad or the mediator's data, adInstance keeps its previous value.
        if (adObject == null || mediatorExtraData == null) {
            return;
        }
        // No activity names are passed. UNCACHEABLE is the key the handler gives to its reflection
        // search.
        adInstance = new MediatorAdWrapper(adObject, null, AdFormat.BANNER, mediatorExtraData,
                new BigoInterstitialHandler(AdFormat.BANNER, config, AdObjectType.UNCACHEABLE));
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // The WebView is a descendant of the banner's view.
        View bannerView = adObject instanceof BannerAd ? ((BannerAd) adObject).adView() : null;
        // When the ad is not a BannerAd, the search is given null. The WebView handler is told
        // only when a WebView is actually found.
        WebView webView = WebViewUtils.findWebViewIn(bannerView);
        if (webView != null) {
            webViewHandler.onSuccess(webView);
        }
    }

    @Override
    public void pauseRenderer() {
        super.pauseRenderer();
        // Read again after each pause, so the next ad sees the current config.
        loadConfig();
    }
}
