/*
 * Network handler for Unity interstitials shown through a mediator. A static helper builds its
 * feature manager, which watches the Unity ad-unit activity class and carries a player handler
 * with MRAID data on default and main dispatchers. The constructor then reads the registered Unity
 * interstitial controller and binds the ad, and bindAd builds a UnityInterstitialHandler from the
 * watched activity names and that controller. When the ad is displayed the current activity is
 * dispatched and handed to the handler, and on load Unity's current WebView goes to the web view
 * handler.
 */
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
        // createAdUnitParams and createPlayerParams are static because they run before super
        // returns, when no instance field can be used yet.
        super(adNetworkParams, createAdUnitParams(adNetworkParams), false);
        // The controller is read before binding because bindAd passes unityController into the
        // handler it creates.
        refreshController();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static FeatureManager createAdUnitParams(AdNetworkParams adNetworkParams) {
        return new FeatureManager(
                new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.UNITY,
                        AppUtilsKt.singletonList("com.unity3d.services.ads.adunit.AdUnitActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(),
                        createPlayerParams(adNetworkParams)

                )

        );
    }

    public static AdEventHandler createPlayerParams(AdNetworkParams adNetworkParams) {
        return new MediaPlayerAdapter(new PlayerParams(
                AdSdk.UNITY, AdFormat.INTERSTITIAL, AdDataType.MRAID, adNetworkParams.getCoroutineScope(),
                AdObjectType.UNCACHEABLE, Dispatchers.getDefault(), Dispatchers.getMain(), null, PlayerConfigOwner.AD, null
        ));
    }

    @Override
    public void pauseRenderer() {
        // Re-reads the registered controller into unityController before pausing the renderer.
        refreshController();
        adRenderer.pause();
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        Activity activity = ActivityProvider.getCurrentActivity();
        // Both events are dispatched even when the current activity is null; only updateActivity
        // is skipped in that case.
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        if (activity != null) {
            adInstance.updateActivity(activity);
        }
    }


    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        WebView webView = WebViewApp.getCurrentApp() != null ? WebViewApp.getCurrentApp().getWebView() : null;
        // If Unity has no current app or it has no web view, the web view handler gets no
        // callback.
        if (webView != null) webViewHandler.onSuccess(webView);
    }

    public final void refreshController() {
        // Whatever the manager returns is cast, so a null stays null and an adapter of another
        // type throws ClassCastException.
        unityController = (UnityInterstitialAdapter) AdapterManager.getInstance().getAdapter(AdSdk.UNITY, AdFormat.INTERSTITIAL);
    }

    @Override
    public void bindAd(Object object, MediatorExtraData extraData) {
        // The activity class names are null when the feature manager or its params are missing.
        adInstance = new UnityInterstitialHandler(object, getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, extraData, unityController);
    }

}
