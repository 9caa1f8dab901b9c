/*
 * Watches a rewarded Chartboost ad whose markup is a JSON object, the case
 * ChartboostHandlerFactory sends here. Construction builds a FeatureManager whose request names
 * the impression activity and carries an ExoPlayerAdapter, then loads the rewarded Chartboost
 * config and the ad data. Load and display each start a WebView extraction through postJsEvent,
 * and the md of that extraction comes from the config. Display also hands any SurfaceView in the
 * current activity to the event bus for the player. Ad data is read back through the
 * ChartboostAdHolder stored on the params.
 */
package p.haeg.mediation;

import android.view.View;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * Rewarded Chartboost adapter. It attaches a media-player handler to its feature manager and runs
 * WebView extraction on load and again on display.
 */
public class ChartboostRewardedAdapter2 extends JsonAdController {

    /**
     * The rewarded Chartboost config registered with AdapterManager; its ad settings give the md
     * of each WebView extraction.
     */
    public AdManager config;
    /**
     * The same object as the inherited adData, since both are assigned in onAdReady; getAdData and
     * getJsonData read their metadata through it.
     */
    public ChartboostAdData adContent;

    public ChartboostRewardedAdapter2(AdNetworkParams adNetworkParams) {
        // buildAdConfig runs as a super() argument, so it must stay static and cannot read
        // instance fields.
        super(adNetworkParams, buildAdConfig(adNetworkParams));
        // postJsEvent reads config without a null check, so config has to be set before any load
        // or display event arrives.
        loadConfig();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        // Runs after the superclass's load handling and is tagged "onAdLoaded", so this extraction
        // can be told apart from the one at display.
        postJsEvent(adNetworkView, "onAdLoaded");
    }

    public final void loadConfig() {
        // The cast requires the adapter registered for Chartboost rewarded ads to be an AdManager.
        config = (AdManager) AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }

    /**
     * The class name identifies the Chartboost impression activity. The last argument attaches the
     * player handler that watches the rewarded video.
     */
    public static FeatureManager buildAdConfig(AdNetworkParams adNetworkParams) {
        // The event bus, scope, mediator SDK and ad unit id all come from this ad's params.
        AdRequestParams2 adRequestParams = new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.CHARTBOOST,
                AppUtilsKt.singletonList("com.chartboost.sdk.view.CBImpressionActivity"),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                buildPlayerConfig(adNetworkParams)
        );
        return new FeatureManager(adRequestParams);
    }

    public static AdEventHandler buildPlayerConfig(AdNetworkParams adNetworkParams) {
        // The player reads JSON ad data, does its work on the Default dispatcher and delivers
        // results on Main.
        PlayerParams playerRequestParams = new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED,
                AdDataType.JSON,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null,
                PlayerConfigOwner.AD,
                null
        );
        // The params tag the player with the CHARTBOOST_REWARDED_MEDIA_PLAYER object type and make
        // the ad its config owner.
        return new ExoPlayerAdapter(playerRequestParams);
    }

    @Override
    public void onAdReady(Object adView, MediatorExtraData mediatorExtraData) {
        // The activity class names are the list buildAdConfig put into the feature manager, or
        // null when there is no feature manager or no feature params. The extractor cast back is
        // the ChartboostAdHolder that ChartboostHandlerFactory set on the params.
        adData = adContent = new ChartboostAdData(
                adView,
                getFeatureManager() == null || getFeatureManager().getFeaturesParams() == null
                        ? null
                        : getFeatureManager().getFeaturesParams().getActivityClassNames(),
                mediatorExtraData,
                AdContentType.REWARDED_AD_JSON,
                (ChartboostAdHolder) getAdNetworkParams().getMetaDataExtractor()
        );
    }

    public Object getAdData(Object adView, String from) {
        // adView and from are ignored. The data always comes from the ad instance's metadata, and
        // the result is null when there is no metadata.
        MetaDataExtractor<?> metaData = adContent.getMetaDataExtractor();
        if (metaData != null) {
            // Goes through ChartboostAdHolder.getData, so the markup is looked up and parsed again
            // on each call.
            return metaData.getData();
        }
        return null;
    }

    @Override
    public JSONObject getJsonData(Object adView) {
        MetaDataExtractor<?> metaData = adContent.getMetaDataExtractor();
        // The result is null when either the metadata or its data is missing. Any other data is
        // cast to JSONObject.
        Object data = metaData != null
                ? metaData.getData()
                : null;
        return data != null ? (JSONObject) data : null;
    }

    @Override
    public void onAdDisplayed(Object adNetworkView) {
        super.onAdDisplayed(adNetworkView);
        // The player data event is sent only when a SurfaceView is found in the current activity.
        // Without one, no player event follows the display.
        View surfaceView = ViewFinder.findView(ActivityProvider.getCurrentActivity(), new String[]{"android.view.SurfaceView"});
        if (surfaceView != null) {
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, surfaceView);
        }
        onAdDisplayedData(adNetworkView);
    }

    public Object onAdDisplayedData(Object adView) {
        // Extraction runs here under its own tag. The null return means no extra data is attached
        // to the display.
        postJsEvent(adView, "onAdDisplayedExcludeData");
        return null;
    }

    /**
     * from tags each extraction: "onAdLoaded" from onAdLoaded, "onAdDisplayedExcludeData" from
     * onAdDisplayedData.
     */
    public final void postJsEvent(Object adView, String from) {
        // With a null result callback, the extracted WebView is not handed back. Unlike the
        // interstitial path, the md value comes from jsonMD with no fallback.
        getWebViewExtractor().extract(new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.CHARTBOOST_REWARDED_JSON_WEBVIEW,
                adView,
                config.getAdSettings().getJsonMD().intValue(),
                verificationManager,
                ChartboostRewardedAdapter2.class,
                from,
                null
        ));
    }
}
