/*
 * Tracks an InMobi interstitial. The constructor builds a FeatureManager naming InMobi's ad
 * activity, fetches the InMobi interstitial config from AdapterManager and binds the ad object. On
 * load and on display it asks the WebView extractor, with the config's md, to find the ad's
 * WebView; on load, failing to find one reports the ad as not verified. destroy() removes this
 * ad's instance id from the ad resource map the AdObjectHolder companion shares with other
 * adapters.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.rendering.InMobiAdActivity;

import java.util.Map;

import kotlin.Unit;

/**
 * Class specifically created for processing Interstitial ad instances for InMobi network adapter.
 */
public class InMobiInterstitialAdapter2 extends BaseAdNetworkAdapter {

    public InMobiAdapter interstitialAdapter;

    public InMobiInterstitialAdapter2(AdNetworkParams adNetworkParams) {
        super(adNetworkParams,
                new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(),
                        AdSdk.INMOBI,
                        AppUtilsKt.singletonList("com.inmobi.ads.rendering.InMobiAdActivity"),
                        AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), null)),
                false);

        // The config is fetched before binding, since bindAd passes interstitialAdapter into the
        // InterstitialAdHandler and notifyAdEvent does nothing while it is null.
        loadAdInstance();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    @Override
    public void pauseRenderer() {
        // Pausing re-reads the config, so later events use whatever AdapterManager holds at that
        // point.
        loadAdInstance();
    }

    /**
     * To bind the ad object to the current adapter instance.
     */
    @Override
    public void bindAd(Object adInstance, MediatorExtraData adRequestExtraData) {
        // Activity class names come from the feature params when the FeatureManager has them,
        // otherwise null is passed.
        this.adInstance = new InterstitialAdHandler(adInstance, (getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null) ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, adRequestExtraData, interstitialAdapter);
    }

    /**
     * On destroy, removes this ad's entry from the shared ad resource map.
     */
    @Override
    public void destroy() {
        super.destroy();
        final Map<String, Object> adNetworkAdapterResource = AdObjectHolder.companion.getAdNetworkAdapterResource();
        if (adNetworkAdapterResource != null) {
            // The entry is keyed by the bare instance id from the mediator data.
            adNetworkAdapterResource.remove(getAdNetworkParams().getMediatorExtraData().getInstanceId());
        }
    }

    /**
     * Called when the InMobi ad is loaded into the system.
     */
    @Override
    public void onAdLoaded(Object adInstance) {
        super.onAdLoaded(adInstance);
        // handleWebView is the callback, so a load whose WebView is not found is reported as not
        // verified.
        notifyAdEvent(adInstance, "onAdLoaded", this::handleWebView);
    }

    public final void loadAdInstance() {
        // A null result leaves notifyAdEvent inert; an adapter of any other type fails the cast.
        interstitialAdapter = (InMobiAdapter) AdapterManager.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.INTERSTITIAL);
    }

    /**
     * Identifies the WebView for interstitial ad verification purposes.
     */
    @Override
    public void onAdDisplayed(Object adInstance) {
        super.onAdDisplayed(adInstance);
        final Activity activity = ActivityProvider.getCurrentActivity();
        // The class check comes first so the InMobiAdActivity type is reached only when the InMobi
        // SDK is present.
        if (ClassUtils.isClassAvailable("com.inmobi.ads.rendering.InMobiAdActivity")) {
            if (activity instanceof InMobiAdActivity) {
                this.adInstance.updateActivity(activity);
            }
        }
        // The event is dispatched whatever the activity is, including null.
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        //Try to get webview
        notifyAdEvent(activity, "onAdDisplayed", null);
    }

    public final void notifyAdEvent(Object ad, String eventName, WebViewCallback callback) {
        // A null ad or a missing config skips extraction, so no callback runs and no not-verified
        // report is made.
        if (ad == null) return;

        if (interstitialAdapter == null)
            return;

        // The extractor gets the config's md; a null callback stays null, otherwise it is adapted
        // to the callback type the event expects.
        getWebViewExtractor().extract(new AdDisplayEvent(getAdNetworkParams().getCoroutineScope(),
                AdObjectType.INMOBI_INTERSTITIAL_WEBVIEW,
                ad,
                interstitialAdapter.getAdNetworkConfig().getMd(), this.webViewHandler,
                InMobiInterstitialAdapter2.class,
                eventName,
                (callback == null) ? null : callback::onReady));
    }

    public final Unit handleWebView(WebView webView) {
        // A found WebView needs no action; a missing one is reported only when an event listener
        // is set.
        if (webView == null && getAdNetworkParams().getEventListener() != null) {
            getAdNetworkParams().getEventListener().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(), AdFormat.INTERSTITIAL, AdSdk.INMOBI,
                    getAdNetworkParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getExtras(), getAdNetworkParams().getAdListener());
            // no visible WebView was found
        }
        // Returns Unit so the method fits the callback's return type.
        return Unit.INSTANCE;
    }

    @FunctionalInterface
    public interface WebViewCallback {
        Unit onReady(WebView it);
    }
}
