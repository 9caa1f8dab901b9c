/*
 * Tracks a Vungle interstitial shown in VungleActivity and reports its WebView for checks. The
 * constructor builds the feature manager inline with that activity name and no player handler,
 * loads the Vungle config, then binds the ad. Loading only reports the ad as not verified, and
 * verification status is fixed at WAIT_FOR_DIAGNOSING. On display, the activity is announced and
 * bound, and its WebView goes to webViewHandler at once or through a DynamicPoller driven by
 * config.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Unit;

public class VungleInterstitialAdapter extends BaseAdNetworkAdapter {

    /**
     * Reloads the configuration.
     */
    @Override
    public void pauseRenderer() {
        // A pause only reloads config and does not run the base pause.
        loadConfig();
    }

    /**
     * Ads of this network wait for diagnosing before they are verified.
     */
    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.WAIT_FOR_DIAGNOSING;
    }

    public VungleConfig config;

    /**
     * Creating a new instance of VungleInterstitialAdapter.
     *
     * @param adNetworkParams parameters from the mediating sdk for the current ad
     */
    public VungleInterstitialAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams,
                new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.VUNGLE, AppUtilsKt.singletonList("com.vungle.ads.internal.ui.VungleActivity"),
                AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), null)), false);
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(),null,null);
    }

    /**
     * Looks up the Vungle interstitial configuration in the AdapterManager.
     */
    public final void loadConfig() {
        // The direct cast throws on a mismatched type; a missing entry leaves config null.
        this.config = (VungleConfig) AdapterManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.INTERSTITIAL);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        VungleAd adObject2;
        // Activity class names come from the feature params, or null without them; the metadata
        // extractor must be an AdFormatInfo.
        adObject2 = new VungleAd(adObject,getFeatureManager()!=null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, mediatorExtraData, AdFormat.INTERSTITIAL, (AdFormatInfo) getAdNetworkParams().getMetaDataExtractor());
        adInstance = adObject2;
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        if (getAdNetworkParams().getEventListener() != null) {
            // Nothing is verified at load; with an event listener set, the load is reported as not
            // verified, to be validated on display.
            getAdNetworkParams().getEventListener().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(),AdFormat.INTERSTITIAL, AdSdk.VUNGLE, getAdNetworkParams().getMediatorExtraData().getAdUnitId(),DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getExtras(),getAdNetworkParams().getAdListener());
        }
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);

        // Without the Vungle activity class in the app, display handling stops after the base
        // call.
        if (!ClassUtils.isClassAvailable("com.vungle.ads.internal.ui.VungleActivity")) {
            return;
        }

        try {
            Activity activity;
            if (adObject instanceof Activity) {
                activity = (Activity) adObject;
            } else {
                activity = ActivityProvider.getCurrentActivity();
            }
            // A null activity is still sent and bound, then fails at getWindow, and the exception
            // ends in the catch and is logged.
            getEventBus().dispatch(
                    AdEvent.ON_AD_ACTIVITY_DISPLAYED,
                    activity
            );
            adInstance.updateActivity(activity);

            WebView webView = WebViewUtils.findWebViewIn(activity.getWindow().getDecorView());
            if (webView != null) {
                webViewHandler.onSuccess(webView);
            } else {
                // The WebView is not there yet, so poll for it
                RefDynamicPollerConfigAdNetworksDetails details = config.getPollerConfig();
                PollerParams params = new PollerParams(
                        details.getInitialDelayMS(),
                        details.getTimeoutMS(),
                        details.getDelayMultiplayer(),
                        getAdNetworkParams().getCoroutineScope(),
                        kotlinx.coroutines.Dispatchers.getDefault(),
                        kotlinx.coroutines.Dispatchers.getMain(),
                        "VungleInterstitialMraidAdNetwork_dmp_pref_key",
                        "VungleInterstitialMraidAdNetwork"
                );

                // The poller reruns the same decor view lookup, and a non-null result goes to
                // webViewHandler; the callback returns Unit.INSTANCE because it is a Kotlin
                // function returning Unit.
                DynamicPoller.create(
                        params,
                        () -> WebViewUtils.findWebViewIn(activity.getWindow().getDecorView()),
                        view -> {
                            if (view != null) webViewHandler.onSuccess(view);
                            return Unit.INSTANCE;
                        }
                );
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
