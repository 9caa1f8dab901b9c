/*
 * Puts an AppLovin interstitial that plays VAST content through the verification pipeline. The
 * constructor builds a FeatureManager session with an audio-track player, looks up the registered
 * AppLovin interstitial adapter and wraps the ad object straight away. On display it finds the
 * fullscreen activity, either the current one or one found by reflection in the ad object. It then
 * dispatches activity and player-view events on the event bus and starts WebView extraction. The
 * tracking, activity, player and WebView configs all come from the looked-up adapter.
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
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;

public class VastInterstitialAdapter extends BaseAdController {
    /**
     * Built in the constructor for this ad's mediator SDK. onAdShown passes it the tracking config
     * from vastController.
     */
    public final VastEventTracker eventTracker;
    public AppLovinInterstitialAdapter vastController;
    /**
     * Order matters here. initVastController must run before anything reads vastController, and
     * the onAdReady call creates adData, which release and showVastOverlay use.
     */
    public VastInterstitialAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createAdSession(adNetworkParams));
        eventTracker = new VastEventTracker(adNetworkParams.getMediatorExtraData().getMediatorSdk());
        initVastController();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    /**
     * Runs as the super argument, before the instance exists, so it can only use the params.
     */
    public static FeatureManager createAdSession(AdNetworkParams adNetworkParams) {
        return new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(),AdSdk.APPLOVIN, getFullscreenActivityNames(), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), createPlayerConfig(adNetworkParams)));
    }

    public static AdEventHandler createPlayerConfig(AdNetworkParams adNetworkParams) {
        return new AudioTrackPlayer(new PlayerParams(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL, AdDataType.VAST, adNetworkParams.getCoroutineScope(), AdObjectType.APPLOVIN_INTERSTITIAL_VAST_AUDIO_TRACK, Dispatchers.getDefault(), Dispatchers.getMain(), AdObjectType.APPLOVIN_INTERSTITIAL_VAST_AUDIO_TRACK.toString(), PlayerConfigOwner.AD, null));
    }
    /**
     * Builds a new mutable list on each call, so no caller can change another caller's copy.
     */
    public static List<String> getFullscreenActivityNames() {
        List<String> list = new ArrayList<>();
        list.add("com.applovin.adview.AppLovinFullscreenActivity");
        list.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return list;
    }

    @Override
    public void release() {
        adData.release();
    }

    @Override
    public void onAdShown() {
       super.onAdShown();
       // super.onAdShown runs first. The tracking config comes from vastController, which
       // initVastController set in the constructor.
       eventTracker.track(this.vastController.getEventTrackingConfig(), getAdNetworkParams().getMediatorExtraData());
    }

    public final void initVastController() {
        // Takes the adapter registered for APPLOVIN and INTERSTITIAL from the AdapterManager
        // singleton. The cast assumes that this registration is an AppLovinInterstitialAdapter.
        vastController = ((AppLovinInterstitialAdapter) AdapterManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL));
    }

    @Override
    public void onAdReady(Object ad, MediatorExtraData adAdapter) {
        // The listed activities are closed when the ad is blocked. requireNonNull
        // throws if the VAST data is missing.
        adData = new AdWrapper2(ad, getFullscreenActivityNames(), adAdapter,
                AdContentType.INTERSTITIAL_VAST, (JsonMetaDataExtractor) Objects.requireNonNull(getAdNetworkParams().getMetaDataExtractor()));
    }


    @Override
    public void onAdDisplayed(Object adObject) {
        // The display event goes out before any check, so listeners get it even when the early
        // return below fires.
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, adObject);
        // When anyClassAvailable reports neither fullscreen activity name, no activity lookup or
        // overlay work is done.
        if (!anyClassAvailable(getFullscreenActivityNames())) {
            return;
        }
        Activity currentActivity = ActivityProvider.getCurrentActivity();
        if (currentActivity != null) {
            showVastOverlay(currentActivity);
        } else {
            // No current activity yet: locate it from the ad object and continue once found
            showVastOverlay(ReflectionUtils.findObject(AdObjectType.APPLOVIN_INTERSTITIAL_VAST_ACTIVITY, Activity.class, adObject, vastController.getActivityConfig().getVastMD()));
        }
    }

    public final void showVastOverlay(Activity activity) {
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        // ON_AD_ACTIVITY_DISPLAYED above is dispatched even for a null activity, such as when the
        // reflection lookup found nothing. Only the steps below are skipped.
        if (activity == null) {
            return;
        }
        // Only an AppLovinFullscreenActivity instance is passed to adData. Other activities still
        // go through view lookup and extraction.
        if (activity instanceof AppLovinFullscreenActivity) {
            ((AdWrapper2) adData).updateActivity(activity);
        }
        // Searches for the player view using the package keys from the VAST ad player config,
        // converted to an array. ON_AD_PLAYER_DATA_READY fires only when a view matches.
        View view = ViewFinder.findView(activity, vastController.getPlayerConfig(AdDataType.VAST, PlayerConfigOwner.AD).getPlayerViewPackageKeys().toArray(new String[0]));
        if (view != null) {
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, view);
        }
        // Extraction runs whether or not a player view was found. It runs on the params' coroutine
        // scope and names this class and onAdDisplayed as its source.
        getWebViewExtractor().extract(
                new AdDisplayEvent(
                        getAdNetworkParams().getCoroutineScope(),
                        AdObjectType.APPLOVIN_INTERSTITIAL_VAST_WEBVIEW,
                        activity,
                        vastController.getWebViewConfig().getVastMD(),
                        this.verificationManager,
                        VastInterstitialAdapter.class,
                        "onAdDisplayed",
                        null
                )
        );
    }
}
