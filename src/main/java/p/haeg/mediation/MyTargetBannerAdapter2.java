/*
 * Adapts a MyTarget banner to the base network adapter. A companion builds the feature manager
 * with no watched activity classes, the MyTarget banner config is looked up, and the ad is bound
 * into a wrapper with its own metadata extractor. On load, a web view found inside the banner's
 * view hierarchy is passed to the web view handler.
 */
package p.haeg.mediation;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyTargetBannerAdapter2 extends BaseAdNetworkAdapter {
    public MyTargetBannerAdapter mytargetConfig;
    /**
     * A static companion is used so its factory can be called inside the constructor's super call.
     */
    public static final Companion companion = new Companion(null);

    public MyTargetBannerAdapter2(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, companion.createAdNetworkParams(adNetworkParams), false);
        // bindAd passes mytargetConfig to the metadata extractor, so the config is loaded before
        // binding.
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final FeatureManager createAdNetworkParams(AdNetworkParams adNetworkParams) {
            return new FeatureManager(new AdRequestParams2(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getCoroutineScope(),
                    AdSdk.MYTARGET,
                    CollectionsKt.emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                    adNetworkParams.getMediatorExtraData().getAdUnitId(),
                    null
            ));
        }
    }

    @Override
    public void pauseRenderer() {
        super.pauseRenderer();
        // Pausing the renderer also refreshes the config reference from the adapter manager.
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        // Only a ViewGroup can contain a web view to search for, and a null search result skips
        // the handler.
        if (adNetworkView instanceof ViewGroup) {
            WebView webView = WebViewUtils.findWebViewIn((View) adNetworkView);
            if (webView != null) {
                webViewHandler.onSuccess(webView);
            }
        }
    }

    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.BANNER);
        // A missing adapter, or one of another type, leaves mytargetConfig null instead of
        // throwing.
        mytargetConfig = adapter instanceof MyTargetBannerAdapter ? (MyTargetBannerAdapter) adapter : null;
    }

    @Override
    public void bindAd(Object adNetworkView, MediatorExtraData mediatorExtraData) {
        // If either the view or the mediator data is missing, no wrapper is created and any
        // earlier adInstance is kept.
        if (adNetworkView == null) {
            return;
        }
        if (mediatorExtraData == null) {
            return;
        }
        adInstance = new MyTargetAdWrapper(
                adNetworkView,
                null,
                AdFormat.BANNER,
                mediatorExtraData,
                new MyTargetMetaDataExtractor(AdFormat.BANNER, mytargetConfig)
        );
    }
}
