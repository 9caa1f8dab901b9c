/*
 * Tracks an AppLovin rewarded ad shown through a mediator. The constructor builds a feature
 * manager whose request carries the two AppLovin fullscreen activity names and an audio-track or
 * media-player handler chosen by SDK version. It then loads the shared rewarded config into
 * playerConfig before wrapping the ad. On display, the current activity is taken at once or polled
 * for. Once found, an activity event, a webview extraction and, if the player view is located, a
 * player-data event go out. playerConfig must be set before any show or display callback, since
 * those paths read it without a null check.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.adview.AppLovinFullscreenActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

public class AppLovinRewardedAdapter2 extends BaseAdController {

    public final RewardedMediationHelper rewardedTracker;
    public AppLovinRewardedAdapter playerConfig;

    public AppLovinRewardedAdapter2(AdNetworkParams adNetworkParams) {
        // createFeatureManager is static because it runs inside the super call, before any field
        // of this object is set.
        super(adNetworkParams, createFeatureManager(adNetworkParams));
        rewardedTracker = new RewardedMediationHelper(adNetworkParams.getMediatorExtraData().getMediatorSdk());
        // Must come before onAdReady and any callback: sendDisplayedEvent, onAdShown,
        // scheduleActivityRetry and onActivityDisplayed all dereference playerConfig.
        initPlayerConfig();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    public static FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.APPLOVIN,
                getFullscreenActivityNames(),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createPlayer(adNetworkParams)
        ));
    }

    /**
     * Builds a new list on each call, and the same two names feed both the feature request and the
     * ad wrapper.
     */
    public static List<String> getFullscreenActivityNames() {
        ArrayList<String> fullScreenActivityNames = new ArrayList<>();
        fullScreenActivityNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        fullScreenActivityNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return fullScreenActivityNames;
    }

    public JSONObject getAdData(Object ad) {
        MetaDataExtractor metaDataExtractor = (MetaDataExtractor) getAdNetworkParams().getMetaDataExtractor();
        // Returns null when no extractor is configured or it holds no data; any non-null data is
        // cast to JSONObject, so another type throws ClassCastException.
        if (metaDataExtractor == null) return null;
        Object meta = metaDataExtractor.getData();
        return meta != null ? (JSONObject) meta : null;
    }

    public final void sendDisplayedEvent(Object adObject) {
        // The event names this class and onAdDisplayed as its origin and carries the JSON webview
        // metadata config from playerConfig.
        AdDisplayEvent viewerEvent = new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.APPLOVIN_REWARDED_JSON_WEBVIEW,
                adObject,
                playerConfig.getWebViewMdConfig().getJsonMD(),
                verificationManager,
                AppLovinRewardedAdapter2.class,
                "onAdDisplayed",
                null
        );
        getWebViewExtractor().extract(viewerEvent);
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        // Rewarded tracking starts only after the base class has handled the show, using the
        // tracking config and this ad's mediator data.
        rewardedTracker.loadRewardedAd(playerConfig.getTrackingConfig(), getAdNetworkParams().getMediatorExtraData());
    }

    public final void scheduleActivityRetry() {
        // Initial delay, timeout and delay multiplier all come from playerConfig's poller config;
        // the poller runs in the ad's coroutine scope with the main and default dispatchers.
        PollerParams params = new PollerParams(
                playerConfig.getPollerConfig().getInitialDelayMS(),
                playerConfig.getPollerConfig().getTimeoutMS(),
                playerConfig.getPollerConfig().getDelayMultiplayer(),
                getAdNetworkParams().getCoroutineScope(),
                Dispatchers.getMain(),
                Dispatchers.getDefault(),
                "q3",
                "q3"
        );
        // Each poll asks ActivityProvider for the current activity; a null result is ignored and a
        // non-null one goes to onActivityDisplayed.
        DynamicPoller.create(params, ActivityProvider::getCurrentActivity, activity -> {
            if (activity != null) onActivityDisplayed(activity);
            return Unit.INSTANCE;
        });
    }

    public final void initPlayerConfig() {
        // The cast requires the manager to return an AppLovinRewardedAdapter for APPLOVIN and
        // REWARDED; any other type throws ClassCastException.
        playerConfig = (AppLovinRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }

    public static AdEventHandler createPlayer(AdNetworkParams adNetworkParams) {
        // Versions MaxAdHelper reports as supported get an AudioTrackPlayer, others a
        // MediaPlayerAdapter; each gets its own object type, whose toString also becomes the
        // player params' tag.
        return MaxAdHelper.INSTANCE.isVersionSupported(AppLovinAdNetwork.Companion.getVersion()) ?
                new AudioTrackPlayer(createPlayerConfig(adNetworkParams, AdObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK)) :
                new MediaPlayerAdapter(createPlayerConfig(adNetworkParams, AdObjectType.APPLOVIN_REWARDED_JSON_MEDIA_PLAYER));
    }

    public static PlayerParams createPlayerConfig(AdNetworkParams adNetworkParams, AdObjectType type) {
        return new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.REWARDED,
                AdDataType.JSON,
                adNetworkParams.getCoroutineScope(),
                type,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                type.toString(),
                PlayerConfigOwner.AD, null);
    }

    @Override
    public void onAdReady(Object ad, MediatorExtraData extraData) {
        MetaDataExtractor metaDataExtractor = (MetaDataExtractor) getAdNetworkParams().getMetaDataExtractor();
        // Without a metadata extractor, adData is not assigned here.
        if (metaDataExtractor == null) return;
        adData = new AdWrapper2(
                ad,
                getFullscreenActivityNames(),
                extraData,
                AdContentType.REWARDED_AD_JSON,
                (JsonMetaDataExtractor) metaDataExtractor
        );
    }

    public final void onActivityDisplayed(Activity activity) {
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        sendDisplayedEvent(activity);
        // The player view is searched for by the package keys in the JSON, ad-owned player config;
        // the key list is copied to an array for ViewFinder.
        View adView = ViewFinder.findView(activity, playerConfig.getPlayerConfig(AdDataType.JSON, PlayerConfigOwner.AD).getPlayerViewPackageKeys().toArray(new String[0]));
        if (adView != null) {
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, adView);
        }
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, adObject);

        // When neither fullscreen activity class can be found at runtime, only the displayed event
        // is sent.
        if (!anyClassAvailable(getFullscreenActivityNames())) {
            return;
        }

        Activity activity;
        activity = ActivityProvider.getCurrentActivity();
        // Only an AppLovinFullscreenActivity is handed to the wrapper; the cast requires adData to
        // be the AdWrapper2 built in onAdReady.
        if (activity instanceof AppLovinFullscreenActivity) {
            ((AdWrapper2) adData).updateActivity(activity);
        }
        if (activity != null) {
            onActivityDisplayed(activity);
        } else {
            // The ad activity is not in the foreground yet, so poll for it.
            scheduleActivityRetry();
        }
    }


    public Object getAdContext(Object adObject) {
        return null;
    }


    public Object getCachedAd(Object adObject, String extraId) {
        return adObject;
    }
}
