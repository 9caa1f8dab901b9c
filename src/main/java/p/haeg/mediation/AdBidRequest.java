/*
 * Sets the handler up for the Pangle SDK and the banner format, reads the Pangle banner config
 * from the AdapterManager, and binds the ad during construction. bindAd wraps the mediator data in
 * a PangleNativeAdapter whose JSON extractor gets that config. After load, the banner's WebView is
 * handed to webViewHandler, and each pause rereads the config.
 */
package p.haeg.mediation;

import android.view.View;
import android.webkit.WebView;

import com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * Handler of a Pangle banner: the banner's JSON is read ({@link PangleJsonExtractor}) and the WebView in the banner's
 * view is checked once it loads.
 */
public final class AdBidRequest extends BaseAdNetworkAdapter {
    /**
     * Null when the adapter registered for Pangle banners is missing or is not a
     * PangleBannerAdapter.
     */
    public PangleBannerAdapter config;

    public AdBidRequest(AdNetworkParams adNetworkParams) {
        // Banners have no activity of their own, so the feature manager gets no activity names.
        super(adNetworkParams, createFeatureManager(adNetworkParams), false);
        // Must come before the bind below, which hands config to the extractor.
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
        // The mediator extra data must be non-null here, since its mediator SDK and ad unit id are
        // read directly.
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.PANGLE,
                Collections.emptyList(),
                AdFormat.BANNER,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                null
        ));
    }

    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.PANGLE, AdFormat.BANNER);
        config = adapter instanceof PangleBannerAdapter ? (PangleBannerAdapter) adapter : null;
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        // Without the mediator's data, adInstance keeps its previous value.
        if (mediatorExtraData == null) {
            return;
        }
        // Each bind builds a new PangleNativeAdapter, replacing the adInstance of any earlier
        // bind.
        adInstance = new PangleNativeAdapter(mediatorExtraData, AdContentType.MRAID, AdFormat.BANNER,
                new PangleJsonExtractor(config, AdObjectType.UNCACHEABLE, AdObjectType.UNCACHEABLE, AdFormat.BANNER),
                null);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        // The base load handling runs before the WebView is searched.
        super.onAdLoaded(adObject);
        // The WebView is a descendant of the banner's view.
        View bannerView = adObject instanceof PAGBannerAd ? ((PAGBannerAd) adObject).getBannerView() : null;
        WebView webView = WebViewUtils.findWebViewIn(bannerView);
        // When this is null, webViewHandler is not called and nothing is reported here.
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
