/*
 * Wraps a Chartboost rewarded VAST ad so its display can be checked. The constructor builds the
 * feature and player setup, stores the shared Chartboost rewarded adapter in vastAd, and creates
 * the ad data. onAdDisplayed then sends display and player events on the event bus. Once an
 * activity is known, it hands that activity to the ad data and to the web view extractor, which
 * reads a setting from vastAd.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

public class ChartboostRewardedVast extends BaseAdController {

    public AdManager vastAd;
    public ChartboostAdData adWrapper;

    public ChartboostRewardedVast(AdNetworkParams adNetworkParams) {
        // createAdapterParams has to be static because an instance method can't be called in the
        // argument list of super(...).
        super(adNetworkParams, createAdapterParams(adNetworkParams));

        // Runs before onAdReady and before any display, so vastAd is assigned before trackDisplay
        // reads it.
        loadVastAd();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    public static FeatureManager createAdapterParams(AdNetworkParams adNetworkParams) {
        // The activity list names the Chartboost impression activity, and onAdReady reads it back
        // through the feature params.
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.CHARTBOOST,
                AppUtilsKt.singletonList("com.chartboost.sdk.view.CBImpressionActivity"),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createPlayerParams(adNetworkParams)
        ));
    }

    public static AdEventHandler createPlayerParams(AdNetworkParams adNetworkParams) {
        return new ExoPlayerAdapter(
                new PlayerParams(
                        AdSdk.CHARTBOOST,
                        AdFormat.REWARDED,
                        AdDataType.VAST,
                        adNetworkParams.getCoroutineScope(),
                        AdObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        null,
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    public final void loadVastAd() {
        // The cast expects the registered Chartboost rewarded adapter to be an AdManager; any
        // other type throws ClassCastException.
        vastAd = (AdManager) AdapterManager.getInstance()
                .getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }

    /**
     * <p>Reports the player's surface view once it is found in the given activity</p>
     * @param activity activity to search
     */
    public final void notifyPlayerReady(Activity activity) {
        View playerView = ViewFinder.findView(activity, new String[]{"android.view.SurfaceView"});
        if (playerView != null) {
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
        }
    }

    @Override
    public void onAdReady(Object adObj, MediatorExtraData mediatorExtraData) {
        // adData and adWrapper refer to the same ChartboostAdData; the activity class names are
        // null when there is no feature manager or no features params.
        adData = adWrapper = new ChartboostAdData(adObj,
                getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null,
                mediatorExtraData,
                AdContentType.REWARDED_AD_VAST,
                (ChartboostAdHolder) getAdNetworkParams().getMetaDataExtractor());
    }

    @Override
    public void onAdDisplayed(Object adObj) {
        // The player is first searched in the current activity; the search repeats below with the
        // resolved activity, which may be the ad object itself.
        notifyPlayerReady(ActivityProvider.getCurrentActivity());

        // notify display activity
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, adObj);
        // An ad object that is itself an Activity is used directly; otherwise the current activity
        // is used, and that can be null.
        Activity activity = adObj instanceof Activity ? (Activity) adObj : ActivityProvider.getCurrentActivity();
        // This event is dispatched even when activity is null.
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);

        notifyPlayerReady(activity);

        // A null activity stops here, after the events are sent, so the ad data and web view
        // extraction only ever receive a real activity.
        if (activity == null) {
            return;
        }

        adWrapper.updateActivity(activity);
        trackDisplay(activity);
    }

    /**
     * <p>Reports the display to the SDK</p>
     * @param activity activity to report display
     */
    public final void trackDisplay(Activity activity) {
        // The extractor gets the scope, the activity, vastAd's VAST setting as an int, the
        // verification manager, and this class together with the method name onAdDisplayed.
        getWebViewExtractor().extract(
                new AdDisplayEvent(
                        getAdNetworkParams().getCoroutineScope(),
                        AdObjectType.CHARTBOOST_REWARDED_VAST_WEBVIEW,
                        activity,
                        vastAd.getAdSettings().getVastMD().intValue(),
                        verificationManager,
                        ChartboostRewardedVast.class,
                        "onAdDisplayed",
                        null
                )
        );

    }
}
