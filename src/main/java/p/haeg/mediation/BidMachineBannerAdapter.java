/*
 * Binds a BidMachine banner to this SDK's ad tracking and hands its WebView on for checks. The
 * constructor builds the feature manager through Factory, loads the BidMachine banner config from
 * AdapterManager, then binds the ad. bindAd needs that config to build the listener and wraps the
 * view in a MediatedAdObject. onAdLoaded looks up the banner's WebView with the config's md value
 * and passes it to webViewHandler.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineScope;

public final class BidMachineBannerAdapter extends BaseAdNetworkAdapter {
    /**
     * Built with the marker constructor, which just delegates to the no-argument one.
     */
    public static final Factory factory = new Factory(null);
    public BidMachineConfig config;

    public BidMachineBannerAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, factory.createParams(adNetworkParams), false);
        // Config must be set before binding, because bindAd reads it and leaves adInstance null
        // without it.
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.BANNER);
        // A missing entry or one of another type leaves config null rather than throwing, which
        // makes bindAd and onAdLoaded skip their config-based work.
        this.config = adapter instanceof BidMachineConfig ? (BidMachineConfig) adapter : null;
    }

    @Override // p.haeg.mediation.BaseAdNetworkAdapter
    public void bindAd(Object adView, MediatorExtraData mediatorExtraData) {
        // With a null view or null extra data, the method returns early and leaves any earlier
        // adInstance in place.
        if (adView == null) {
            return;
        }
        if (mediatorExtraData == null) {
            return;
        }
        BidMachineConfig config = this.config;
        MediatedAdObject adObject = null;
        if (config != null) {
            adObject = new MediatedAdObject(adView, null, AdFormat.BANNER, mediatorExtraData, new BidMachineAdListener(AdFormat.BANNER, config));
            // The banner's markup is read now: its URLs are checked once the ad is bound.
            adObject.onAdLoaded(adView);
        }
        // When config is null this clears adInstance.
        adInstance = adObject;
    }

    @Override // p.haeg.mediation.BaseAdNetworkAdapter
    public void pauseRenderer() {
        super.pauseRenderer();
        // The config is fetched again after the base pause, so a later bind or load sees the
        // current AdapterManager entry.
        loadConfig();
    }

    @Override // p.haeg.mediation.BaseAdNetworkAdapter
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        BidMachineConfig config = this.config;
        // md stays null when there is no config or no WebView config, and findObject is then
        // called with null.
        Integer md = null;
        if (config != null) {
            RefGenericConfigAdNetworksDetails details = config.getWvConfig();
            if (details != null) {
                md = details.getMd();
            }
        }
        WebView webView = ReflectionUtils.findObject(AdObjectType.BID_MACHINE_BANNER_WV, WebView.class, adNetworkView, md);
        // The handler is only told when a WebView is actually found; otherwise nothing is
        // reported.
        if (webView != null) webViewHandler.onSuccess(webView);
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final FeatureManager createParams(AdNetworkParams adNetworkParams) {
            AdEventDispatcher adEventDispatcher = adNetworkParams.getEventBus();
            CoroutineScope scope = adNetworkParams.getCoroutineScope();
            AdSdk adSdk = AdSdk.BID_MACHINE;
            // Banners name no activities to watch, and the last AdRequestParams2 argument is null,
            // so no player handler is attached.
            List<String> relevantActivityNames = CollectionsKt.emptyList();
            AdFormat adFormat = AdFormat.BANNER;
            AdSdk mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
            String unitId = adNetworkParams.getMediatorExtraData().getAdUnitId();
            AdRequestParams2 params = new AdRequestParams2(adEventDispatcher, scope, adSdk, relevantActivityNames, adFormat, mediatorSdk, unitId, null);
            return new FeatureManager(params);
        }

        public Factory() {
        }
    }
}
