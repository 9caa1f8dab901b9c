/*
 * Tracks a Chartboost interstitial, which shows in a CBImpressionActivity and can play video.
 * createParams sets that activity name and an ExoPlayerAdapter player handler. The constructor
 * loads the config from AdapterManager and binds the ad with no ad object. On load the ad is
 * reported as not verified, with validation left to display. onAdDisplayed finds the shown
 * activity, binds it to adInstance, sends a SurfaceView found there as player data, and starts
 * WebView extraction. showMraidActivity, reportDisplay and the constructor's bind all read config,
 * so loadConfig must run before them.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.chartboost.sdk.view.CBImpressionActivity;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public class ChartboostInterstitialAdapter2 extends BaseAdNetworkAdapter {

    /**
     * Reloads the configuration.
     */
    @Override
    public void pauseRenderer() {
        // Unlike the base behaviour, a pause here only reloads the config.
        loadConfig();
    }

    public ChartboostAdController config;

    /**
     * Creating a new instance of ChartboostInterstitialAdapter2.
     *
     * @param adNetworkParams parameters from the mediating sdk for the current ad
     */
    public ChartboostInterstitialAdapter2(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createParams(adNetworkParams), false);
        loadConfig();
        // No ad object is given here; the activity is attached later through updateActivity when
        // the ad is displayed.
        bindAdWithRenderer(null, adNetworkParams.getMediatorExtraData(),null,null);
    }


    public static FeatureManager createParams(AdNetworkParams adNetworkParams) {
        AdEventDispatcher adEventDispatcher = adNetworkParams.getEventBus();
        CoroutineScope scope = adNetworkParams.getCoroutineScope();
        AdSdk adSdk = AdSdk.CHARTBOOST;
        // This activity name reaches bindAd through the feature params as the activity class list
        // for ChartboostAdData.
        List<String> relevantActivityNames = AppUtilsKt.singletonList("com.chartboost.sdk.view.CBImpressionActivity");
        AdFormat adFormat = AdFormat.INTERSTITIAL;
        AdSdk mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
        String unitId = adNetworkParams.getMediatorExtraData().getAdUnitId();
        AdEventHandler playerParams = createPlayerParams(adNetworkParams);
        AdRequestParams2 params = new AdRequestParams2(adEventDispatcher, scope, adSdk, relevantActivityNames, adFormat, mediatorSdk, unitId, playerParams);

        return new FeatureManager(params);
    }

    public static AdEventHandler createPlayerParams(AdNetworkParams adNetworkParams) {
        // The player handler watches an MRAID interstitial's media player, built on the default
        // and main coroutine dispatchers, with the ad as config owner.
        PlayerParams playerParams = new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.INTERSTITIAL,
                AdDataType.MRAID,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null,
                PlayerConfigOwner.AD,
                null);

        return new ExoPlayerAdapter(playerParams);
    }

    public final void showMraidActivity(Object adObject) {
        // config.getMd() is read outside the try, so config must be loaded when this runs.
        CBImpressionActivity activity = ReflectionUtils.findObject(
                AdObjectType.CHARTBOOST_INTERSTITIAL_MRAID_ACTIVITY,
                CBImpressionActivity.class,
                adObject,
                config.getMd()); {
                    try {
                        // The fallback replaces the value that was found.
                        if (activity == null) {
                            // If the current activity is not a CBImpressionActivity, the cast
                            // throws and the exception is only logged.
                            activity = (CBImpressionActivity) ActivityProvider.getCurrentActivity();
                        }

                        // Only a found or fallback activity is bound and scanned for a
                        // SurfaceView; when neither exists, nothing happens.
                        if (activity != null) {
                            adInstance.updateActivity(activity);
                            attachSurfaceView(activity);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }

    }

    @SuppressWarnings("ConstantConditions")
    public final void handleDisplay(Object adObject) {
        Activity activity = null;
        if (adObject instanceof Activity) {
            activity = (Activity) adObject;
        } else {
            try {
                // A failure here is logged and leaves activity null, which sends the flow to the
                // reflection lookup below.
                activity = ActivityProvider.getCurrentActivity();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // The event goes out even when activity is null.
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        if (activity == null) {
            showMraidActivity(adObject);
        } else {
            adInstance.updateActivity(activity);
            attachSurfaceView(activity);
        }
    }

    public final void reportDisplay(Object adObject) {
        CoroutineScope scope = getAdNetworkParams().getCoroutineScope();
        AdObjectType adObjectType = AdObjectType.CHARTBOOST_INTERSTITIAL_WEBVIEW;
        // The md value is unboxed, so the config details and their md must be present.
        int md = config.getConfigDetails().getMd().intValue();
        // The extractor gets the scope, the Chartboost WebView type, the ad object and md, with
        // results going to webViewHandler; the class and onAdDisplayed name go with them.
        getWebViewExtractor().extract(new AdDisplayEvent(
                scope,
                adObjectType,
                adObject,
                md,
                webViewHandler,
                ChartboostInterstitialAdapter2.class,
                "onAdDisplayed",
                null)
        );
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        // Only when an event listener is set is the load reported as not verified, with the reason
        // that validation happens on display, where this class does its lookups.
        if (getAdNetworkParams().getEventListener() != null) {
            getAdNetworkParams().getEventListener().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(),AdFormat.INTERSTITIAL, AdSdk.CHARTBOOST,getAdNetworkParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getExtras(), getAdNetworkParams().getAdListener());
        }
    }

    /**
     * Looks up the Chartboost interstitial configuration in the AdapterManager.
     */
    public final void loadConfig() {
        // The direct cast throws if AdapterManager holds another type here, and leaves config null
        // if there is no entry.
        this.config = (ChartboostAdController) AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        ChartboostAdData adObject2;
        // Activity class names are null when there is no feature manager or params; the metadata
        // extractor must be a ChartboostAdHolder or the cast throws.
        adObject2 = new ChartboostAdData(adObject,getFeatureManager()!=null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, mediatorExtraData,null, (ChartboostAdHolder) getAdNetworkParams().getMetaDataExtractor());
        adInstance = adObject2;
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        // An Activity argument is bound and announced directly, without the SurfaceView scan;
        // other objects go through handleDisplay.
        if (adObject instanceof Activity) {
            adInstance.updateActivity((Activity) adObject);
            getEventBus().dispatch(
                    AdEvent.ON_AD_ACTIVITY_DISPLAYED,
                    adObject
            );
        } else {
            handleDisplay(adObject);
        }
        // WebView extraction starts on both paths.
        reportDisplay(adObject);
    }

    public final void attachSurfaceView(Activity activity) {
        // The view is matched by the class name android.view.SurfaceView; with no match, no player
        // data is sent.
        View surfaceView = ViewFinder.findView(activity, new String[]{"android.view.SurfaceView"});

        if (surfaceView != null) {
            getEventBus().dispatch(
                    AdEvent.ON_AD_PLAYER_DATA_READY,
                    surfaceView
            );
        }
    }
}
