/*
 * Tracks an AppLovin rewarded VAST ad for ad-quality inspection. The constructor builds the
 * feature parameters, looks up the registered AppLovin rewarded adapter and wraps the ad object.
 * When the ad is displayed, the class dispatches events and finds the showing activity, either the
 * current one or one located by reflection inside the ad object. It then locates the player view
 * and passes the activity to the web view extractor. The eventTracker field set during
 * construction is read by onAdShown, onAdDisplayed and onActivityReady, so those calls depend on
 * the constructor having run loadAdController.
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

public class AppLovinRewardedAd extends BaseAdController {

    public final RewardedMediationHelper adController;
    public AppLovinRewardedAdapter eventTracker;

    public AppLovinRewardedAd(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, buildAdParams(adNetworkParams));
        this.adController = new RewardedMediationHelper(adNetworkParams.getMediatorExtraData().getMediatorSdk());
        // This has to run before any display callback reads eventTracker. The cast throws
        // ClassCastException if the manager returns an adapter of another type.
        loadAdController();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    public static FeatureManager buildAdParams(AdNetworkParams adNetworkParams) {
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.APPLOVIN,
                getFullscreenActivityNames(),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createPlayerParams(adNetworkParams)
        ));
    }

    public static AdEventHandler createPlayerParams(AdNetworkParams adNetworkParams) {
        // Picks the player tracker by the installed AppLovin SDK version. A supported version gets
        // an AudioTrackPlayer with the audio-track object type, and any other version gets a
        // MediaPlayerAdapter with the media-player object type. The remaining VAST player
        // parameters are the same in both cases.
        if (MaxAdHelper.INSTANCE.isVersionSupported(AppLovinAdNetwork.Companion.getVersion())) {
            return new AudioTrackPlayer(
                    createVastPlayerParams(adNetworkParams, AdObjectType.APPLOVIN_REWARDED_VAST_AUDIO_TRACK)
            );
        } else {
            return new MediaPlayerAdapter(
                    createVastPlayerParams(adNetworkParams, AdObjectType.APPLOVIN_REWARDED_VAST_MEDIA_PLAYER)
            );
        }
    }

    /**
     * Builds a new mutable list on each call, so every caller gets its own copy. The same two
     * activity names feed both the request parameters and the ad wrapper.
     */
    public static List<String> getFullscreenActivityNames() {
        final List<String> names = new ArrayList<>();
        names.add("com.applovin.adview.AppLovinFullscreenActivity");
        names.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return names;
    }

    @Override
    public void release() {
        adData.release();
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        // Reads the tracking config from the eventTracker fetched in the constructor.
        adController.loadRewardedAd(eventTracker.getTrackingConfig(), getAdNetworkParams().getMediatorExtraData());
    }

    public final void loadAdController() {
        eventTracker = (AppLovinRewardedAdapter) AdapterManager
                .getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }


    /**
     * The object type's string form is passed as the player identifier, along with the default and
     * main coroutine dispatchers.
     */
    public static PlayerParams createVastPlayerParams(AdNetworkParams adNetworkParams, AdObjectType adObjectType) {
        return new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.REWARDED,
                AdDataType.VAST,
                adNetworkParams.getCoroutineScope(),
                adObjectType,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                adObjectType.toString(),
                PlayerConfigOwner.AD,
                null
        );
    }

    @Override
    public void onAdReady(Object adObject, MediatorExtraData mediatorExtraData) {
        // requireNonNull throws NullPointerException when the network params carry no metadata
        // extractor, and the cast requires that extractor to be a JsonMetaDataExtractor.
        adData = new AdWrapper2(
                adObject,
                getFullscreenActivityNames(),
                mediatorExtraData,
                AdContentType.REWARDED_AD_VAST,
                (JsonMetaDataExtractor) Objects.requireNonNull(getAdNetworkParams().getMetaDataExtractor())
        );
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        // The displayed event goes out before the class check, so listeners hear about the display
        // even when neither fullscreen activity class is available.
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, adObject);
        if (!anyClassAvailable(getFullscreenActivityNames())) {
            return;
        }
        Activity currentActivity = ActivityProvider.getCurrentActivity();
        // With no tracked current activity, the activity is searched for by reflection inside the
        // ad object using the VAST metadata config. The result may be null, and onActivityReady
        // handles that case.
        if (currentActivity == null) {
            onActivityReady(ReflectionUtils.findObject(AdObjectType.APPLOVIN_REWARDED_VAST_ACTIVITY, Activity.class, adObject, eventTracker.getActivityMdConfig().getVastMD()));
        } else {
            onActivityReady(currentActivity);
        }
    }

    public final void onActivityReady(Activity currentActivity) {
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);
        // A null activity still produces the activity-displayed event, but no further work is
        // done.
        if (currentActivity == null) {
            return;
        }
        // Only an AppLovinFullscreenActivity updates the wrapper. Other activity types still go
        // through player view lookup and web view extraction.
        if (currentActivity instanceof AppLovinFullscreenActivity) {
            ((AdWrapper2) adData).updateActivity(currentActivity);
        }
        // Searches the activity's views using the package keys from the VAST player config. The
        // player-data event is sent only when a view matches.
        View playerView = ViewFinder.findView(currentActivity, eventTracker.getPlayerConfig(AdDataType.VAST, PlayerConfigOwner.AD).getPlayerViewPackageKeys().toArray(new String[0]));
        if (playerView != null) {
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
        }
        // Extraction runs for every non-null activity and records this class and "onAdDisplayed"
        // as its origin.
        getWebViewExtractor().extract(
                new AdDisplayEvent(getAdNetworkParams().getCoroutineScope(),
                        AdObjectType.APPLOVIN_REWARDED_VAST_WEBVIEW,
                        currentActivity,
                        eventTracker.getWebViewMdConfig().getVastMD(),
                        verificationManager,
                        AppLovinRewardedAd.class,
                        "onAdDisplayed",
                        null
                )
        );
    }
}
