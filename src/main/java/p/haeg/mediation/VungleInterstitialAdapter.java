package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Unit;

/**
 * Interstitial adapter for Vungle that inspects the ad WebView inside its activity, polling when
 * the view is not there yet.
 */
public class VungleInterstitialAdapter extends BaseAdNetworkAdapter {

    /**
     * Reloads the configuration.
     */
    @Override
    public void updateConfig() {
        loadConfig();
    }

    /**
     * Ads of this network wait for diagnosing before they are verified.
     */
    @Override
    public VerificationStatus getVerificationStatus() {
        // Verification waits for diagnosis because the content is only checked once it is
        // displayed.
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
                new FeatureManager(new AdRequestParams2(adNetworkParams.getEventDispatcher(), adNetworkParams.getCoroutineScope(), AdSdk.VUNGLE, AppUtilsKt.singletonList("com.vungle.ads.internal.ui.VungleActivity"),
                AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), null)), false);
        loadConfig();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(),null,null);
    }

    /**
     * Looks up the Vungle interstitial configuration in the AdapterManager.
     */
    public final void loadConfig() {
        this.config = (VungleConfig) AdapterManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.INTERSTITIAL);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        VungleAd adObject2;
        adObject2 = new VungleAd(adObject,getFeatureManager()!=null && getFeatureManager().getAdState() != null ? getFeatureManager().getAdState().getExtraData() : null, mediatorExtraData, AdFormat.INTERSTITIAL, (AdFormatInfo) getAdNetworkParams().getAdNetworkData());
        adInstance = adObject2;
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        if (getAdNetworkParams().getDirectMediationListener() != null) {
            // Direct mediation is told the ad is not verified yet, since it is checked at display.
            getAdNetworkParams().getDirectMediationListener().notifyNotVerified(getAdNetworkParams().getMediatorExtraData().getMediatedAd(),AdFormat.INTERSTITIAL, AdSdk.VUNGLE, getAdNetworkParams().getMediatorExtraData().getAdUnitId(),DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getAdNetworkAd(),getAdNetworkParams().getExtraParams());
        }
    }

    @Override
    public void showAd(Object adObject) {
        super.showAd(adObject);

        // Without the Vungle activity class there is nothing to inspect, so showing stops here.
        if (!ClassUtils.isClassAvailable("com.vungle.ads.internal.ui.VungleActivity")) {
            return;
        }

        try {
            Activity activity;
            if (adObject instanceof Activity) {
                activity = (Activity) adObject;
            } else {
                // The current activity may be unrelated or null; errors from it are caught below.
                activity = ActivityProvider.getCurrentActivity();
            }
            getEventBus().post(
                    AdEvent.ON_AD_ACTIVITY_DISPLAYED,
                    activity
            );
            adInstance.setActivity(activity);

            WebView webView = WebViewUtils.findWebView(activity);
            if (webView != null) {
                adBlockChecker.inspect(webView);
            } else {
                // The WebView is not there yet, so poll for it
                RefDynamicPollerConfigAdNetworksDetails details = config.getPollerConfig();
                // For example, an initial delay of 100 ms with a multiplier of 2 waits 100, 200,
                // 400 ms and so on until the timeout.
                PollerParams params = new PollerParams(
                        details.getInitialDelayMS(),
                        details.getTimeoutMS(),
                        details.getDelayMultiplayer(),
                        getAdNetworkParams().getCoroutineScope(),
                        "VungleInterstitialMraidAdNetwork_dmp_pref_key",
                        "VungleInterstitialMraidAdNetwork"
                );

                DynamicPoller.Companion.poll(
                        params,
                        () -> WebViewUtils.findWebView(activity),
                        view -> {
                            adBlockChecker.inspect(view);
                            return Unit.INSTANCE;
                        }
                );
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
