/*
 * Tracks a Unity rewarded MRAID ad. The constructor builds feature parameters naming Unity's ad
 * unit activity, looks up the registered Unity rewarded adapter and binds the ad object into a
 * UnityAdWrapper. On every load the class reports the ad as not verified, with the reason that
 * validation happens on display. On display it dispatches activity events, updates the wrapper
 * with the current activity and searches that activity by reflection for the ad's WebView. The
 * rewardedAdHandler field set during construction supplies the metadata config for that search.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

public class UnityRewardedAdapter extends BaseAdNetworkAdapter {

    public UnityRewardedAdapter2 rewardedAdHandler;

    public UnityRewardedAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, buildAdParams(adNetworkParams), false);
        // This has to run before display, because rewardedAdHandler is dereferenced there. The
        // cast fails if the manager returns an adapter of another type.
        loadRewardedAd();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), AdCreativeType.MRAID, null);
    }

    public static FeatureManager buildAdParams(AdNetworkParams adNetworkParams) {
        AdRequestParams2 adRequestParams2 = new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.UNITY,
                AppUtilsKt.singletonList("com.unity3d.services.ads.adunit.AdUnitActivity"),
                AdFormat.REWARDED, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), createPlayerParams(adNetworkParams));
        return new FeatureManager(adRequestParams2);
    }

    public static AdEventHandler createPlayerParams(AdNetworkParams adNetworkParams) {
        // Unity always gets a MediaPlayerAdapter with the UNCACHEABLE object type and no player
        // identifier.
        PlayerParams playerParams = new PlayerParams(
                AdSdk.UNITY,
                AdFormat.REWARDED,
                AdDataType.MRAID,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.UNCACHEABLE,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null,
                PlayerConfigOwner.AD,
                null
        );
        return new MediaPlayerAdapter(playerParams);
    }

    @Override
    public void pauseRenderer() {
        // Fetches the adapter from the manager again before releasing.
        loadRewardedAd();
        release();
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // The event listener is optional, and without one the not-verified report is skipped. The
        // report is sent on every load with the AD_VALIDATED_ON_DISPLAY reason.
        if (getAdNetworkParams().getEventListener() != null) {
            getAdNetworkParams().getEventListener().reportNotVerified(
                    getAdNetworkParams().getMediatorExtraData().getAdObject(),
                    AdFormat.REWARDED,
                    AdSdk.UNITY,
                    getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    getAdNetworkParams().getExtras(),
                    getAdNetworkParams().getAdListener()
            );
        }
    }

    public final void loadRewardedAd() {
        rewardedAdHandler = (UnityRewardedAdapter2) AdapterManager.getInstance().getAdapter(AdSdk.UNITY, AdFormat.REWARDED);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        // Activity class names come from the feature params when both the manager and its params
        // exist; otherwise null is passed.
        adInstance = new UnityAdWrapper(adObject, getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, mediatorExtraData);
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        Activity currentActivity = ActivityProvider.getCurrentActivity();
        // Both events are dispatched even when the current activity is null. The player-data event
        // carries the activity itself, not a player view.
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, currentActivity);
        if (currentActivity != null) {
            adInstance.updateActivity(currentActivity);
            // The activity is searched by reflection using the handler's metadata config, and the
            // success handler runs only when a WebView is found.
            WebView webViewAd = ReflectionUtils.findObject(AdObjectType.UNITY_REWARDED_WEBVIEW, WebView.class, currentActivity, rewardedAdHandler.getMdConfig().getMd());
            if (webViewAd != null) webViewHandler.onSuccess(webViewAd);
        }
    }
}
