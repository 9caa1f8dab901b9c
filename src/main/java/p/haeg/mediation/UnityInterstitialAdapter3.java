package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.unity3d.services.core.webview.WebView;
import com.unity3d.services.core.webview.WebViewApp;

import kotlinx.coroutines.Dispatchers;

/**
 * Provide implementation for unity interstitials ads
 */

public class UnityInterstitialAdapter3 extends BaseAdNetworkAdapter {

    public UnityInterstitialAdapter unityController;

    public UnityInterstitialAdapter3(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createAdUnitParams(adNetworkParams), false);
        // The controller is fetched before loadAd so the load sees the current Unity interstitial
        // adapter.
        refreshController();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getExtraData(), null, null);
    }

    /**
     * Static because it runs inside the super constructor call, before any instance field exists.
     */
    public static FeatureManager createAdUnitParams(AdNetworkParams adNetworkParams) {
        return new FeatureManager(
                new AdRequestParams2(adNetworkParams.getReportListener(), adNetworkParams.getEventDispatcher(), AdSdk.UNITY,
                        ListUtils.singletonList("com.unity3d.services.ads.adunit.AdUnitActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getExtraData().getAdSdk(), adNetworkParams.getExtraData().getAdUnitId(),
                        createPlayerParams(adNetworkParams)

                )

        );
    }

    public static AdEventHandler createPlayerParams(AdNetworkParams adNetworkParams) {
        return new PlayerEventHandler(new PlayerParams(
                AdSdk.UNITY, AdFormat.INTERSTITIAL, AdContentType.MRAID, adNetworkParams.getEventDispatcher(),
                AdObjectType.UNCACHEABLE, Dispatchers.getDefault(), Dispatchers.getMain(), null, PlayerConfigOwner.AD, null
        ));
    }

    @Override
    public void pauseRenderer() {
        // Looks the controller up again each time, since the registered adapter can change between
        // loads.
        refreshController();
        adInstance.pauseRenderer();
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        Activity activity = ActivityProvider.getCurrentActivity();
        // Both events are sent even when no activity is current, with a null payload; only
        // attachActivity is skipped.
        getEventBus().dispatch(AdEventType.ON_AD_ACTIVITY_DISPLAYED, activity);
        getEventBus().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, activity);
        if (activity != null) {
            adInstance.attachActivity(activity);
        }
    }


    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // Hands the block checker the web view of the current Unity app, taken at load time.
        WebView webView = WebViewApp.getCurrentApp().getWebView();
        adBlockChecker.setWebView(webView);
    }

    public final void refreshController() {
        unityController = (UnityInterstitialAdapter) AdapterManager.getInstance().getAdapter(AdSdk.UNITY, AdFormat.INTERSTITIAL);
    }

    @Override
    public void bindAd(Object object, MediatorExtraData extraData) {
        adInstance = new UnityInterstitialHandler(object, getAdUnitParams() != null && getAdUnitParams().getRequestParams() != null ? getAdUnitParams().getRequestParams().getAdContext() : null, extraData, ((UnityInterstitialConfig) getAdNetworkParams().getAdapterConfig()));
    }

}
