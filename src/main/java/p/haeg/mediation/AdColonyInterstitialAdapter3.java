/*
 * Sets the handler up with the AdColony interstitial activity as its only activity class name, and
 * reads the AdColony interstitial config before binding. On load it only reports the ad as not
 * verified until display. On display it takes the current activity, dispatches
 * ON_AD_ACTIVITY_DISPLAYED and finds the AdColonyInterstitial in the shown ad by reflection. It
 * then polls that interstitial for a WebView, which goes to webViewHandler; if the poll ends with
 * none, a missing-WebView report with the time taken goes out instead.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.adcolony.sdk.AdColonyInterstitial;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/**
 * Handler of an AdColony interstitial: loading alone does not verify it; when it shows, the WebView of the
 * AdColonyInterstitial in the shown ad is polled for and watched.
 */
public final class AdColonyInterstitialAdapter3 extends BaseAdNetworkAdapter {
    /**
     * The registered AdColony interstitial config must be this type, or the cast throws
     * ClassCastException; onAdDisplayed expects it non-null.
     */
    public final AdColonyInterstitialAdapter config;

    public AdColonyInterstitialAdapter3(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(), AdSdk.ADCOLONY,
                Collections.singletonList("com.adcolony.sdk.AdColonyInterstitialActivity"), AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(), null)), false);
        // bindAd runs next and the display reads the config.
        config = (AdColonyInterstitialAdapter) AdapterManager.getInstance().getAdapter(AdSdk.ADCOLONY, AdFormat.INTERSTITIAL);
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        // The activity names come from the feature manager, so they are the AdColony interstitial
        // activity given in the constructor.
        adInstance = new NetworkAdHolder(adObject, getFeatureManager().getFeaturesParams().getActivityClassNames(),
                mediatorExtraData, AdSdk.ADCOLONY, AdFormat.INTERSTITIAL, AdContentType.MRAID);
    }

    /** Loading alone never verifies this format: the listener hears that the check waits for the display. */
    @Override
    public void onAdLoaded(Object adObject) {
        // There is no super call, so the base load handling never runs; with no event listener, a
        // load does nothing at all.
        if (getAdNetworkParams().getEventListener() != null) {
            // The ad object and ad unit id come from the mediator's extra data, not from the
            // adObject argument.
            getAdNetworkParams().getEventListener().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(),
                    AdFormat.INTERSTITIAL, AdSdk.ADCOLONY, getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getExtras(),
                    getAdNetworkParams().getAdListener());
        }
    }

    @Override
    public void onAdDisplayed(Object view) {
        // The base display handling runs before the activity is recorded.
        super.onAdDisplayed(view);
        Activity activity = ActivityProvider.getCurrentActivity();
        // The activity on screen at display time becomes the ad instance's activity and also goes
        // out with the event.
        adInstance.updateActivity(activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        // Nothing is polled when the interstitial is not found in the shown ad.
        AdColonyInterstitial interstitial = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE,
                AdColonyInterstitial.class, view, config.getAd().getMd());
        if (interstitial == null) {
            return;
        }
        // Marks the start of the wait, for the elapsed time in the missing-WebView report.
        long startTime = System.currentTimeMillis();
        // Initial delay, timeout and multiplier all come from the wv_pol detail of the config.
        RefDynamicPollerConfigAdNetworksDetails pollerConfig = config.getDynamicPoller();
        // The WebView is read out of the interstitial on each try, so one attached after the display is found.
        DynamicPoller.create(new PollerParams(pollerConfig.getInitialDelayMS(), pollerConfig.getTimeoutMS(),
                        pollerConfig.getDelayMultiplayer(), getAdNetworkParams().getCoroutineScope(), Dispatchers.getDefault(),
                        Dispatchers.getMain(), "p0", "Adcolony Webview"),
                () -> ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, WebView.class, interstitial, config.getWv().getMd()),
                webView -> {
                    if (webView != null) {
                        webViewHandler.onSuccess(webView);
                    } else {
                        // With no WebView, the report names the wv path, this class, the method
                        // and the elapsed milliseconds, for example 5000 if the poll gave up five
                        // seconds after display.
                        getWebViewExtractor().reportMissingWebView(interstitial, config.getWv().getMd(),
                                AdColonyInterstitialAdapter3.class, "onAdDisplayed", System.currentTimeMillis() - startTime);
                    }
                    // The Java lambda implements a Kotlin function type that returns Unit, so it
                    // must return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
    }
}
