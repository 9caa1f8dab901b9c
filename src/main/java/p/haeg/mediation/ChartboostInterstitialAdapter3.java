/*
 * Tracks a Chartboost interstitial shown through a mediator, with VAST content played by an
 * ExoPlayer-based handler. The constructor builds the feature manager that watches Chartboost's
 * impression activity, loads the shared interstitial config and wraps the ad as ChartboostAdData.
 * On load and on display, a VAST webview extraction is sent that reads interstitial's config, so
 * initInterstitial must run first. On display, the activity is also searched for a player surface,
 * dispatched on the event bus and stored in the ad data.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

public class ChartboostInterstitialAdapter3 extends BaseAdController {

    public ChartboostAdController interstitial;

    public ChartboostInterstitialAdapter3(AdNetworkParams adNetworkParams) {
        // createFeatureManager is static because it runs inside the super call, before fields
        // exist.
        super(adNetworkParams, createFeatureManager(adNetworkParams));

        initInterstitial();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    public static FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.CHARTBOOST,
                AppUtilsKt.singletonList("com.chartboost.sdk.view.CBImpressionActivity"),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createVastPlayer(adNetworkParams)
        ));
    }

    public static AdEventHandler createVastPlayer(AdNetworkParams adNetworkParams) {
        return new ExoPlayerAdapter(new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.INTERSTITIAL,
                AdDataType.VAST,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null,
                PlayerConfigOwner.AD,
                null
        ));
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        sendVastWebview(adObject, "onAdLoaded");
    }

    public final void initInterstitial() {
        // The cast requires the manager to hold a ChartboostAdController for CHARTBOOST and
        // INTERSTITIAL.
        interstitial = (ChartboostAdController) AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }

    public final void sendVastWebview(Object adObject, String eventName) {
        // eventName records which callback triggered the extraction, onAdLoaded or onAdDisplayed,
        // alongside the VAST metadata config.
        AdDisplayEvent viewerEvent = new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.CHARTBOOST_INTERSTITIAL_VAST_WEBVIEW,
                adObject,
                interstitial.getConfigDetails().getVastMD(),
                verificationManager,
                ChartboostInterstitialAdapter3.class,
                eventName,
                null
        );
        getWebViewExtractor().extract(viewerEvent);
    }



    @Override
    public void onAdReady(Object ad, MediatorExtraData extraData) {
        // Activity class names are passed as null when the feature manager or its params are
        // absent.
        adData = new ChartboostAdData(
                ad,
                getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null,
                extraData,
                AdContentType.INTERSTITIAL_VAST,
                (ChartboostAdHolder) getAdNetworkParams().getMetaDataExtractor());
    }

    @Override
    public void onAdDisplayed(Object ad) {
        super.onAdDisplayed(ad);

        // Uses the callback argument when it is itself an Activity; otherwise it uses whatever
        // ActivityProvider reports as current, which may be null.
        Activity activity = (ad instanceof Activity) ? (Activity) ad : ActivityProvider.getCurrentActivity();
        notifyPlayerReady(activity);

        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        ((ChartboostAdData) adData).updateActivity(activity);
        sendVastWebview(activity, "onAdDisplayed");
    }

    public final void notifyPlayerReady(Activity activity) {
        // Player readiness is signalled only when a SurfaceView is found in the activity;
        // otherwise no player event is sent.
        View surfaceView = ViewFinder.findView(activity, new String[]{"android.view.SurfaceView"});
        if (surfaceView != null) {
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, surfaceView);
        }
    }
}
