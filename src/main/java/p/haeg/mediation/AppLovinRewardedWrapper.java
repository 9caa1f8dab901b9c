/*
 * Wraps an AppLovin rewarded ad so its loading and display can be tracked. The constructor builds
 * a FeatureManager from the request parameters, creates the reward tracker, fetches the
 * AppLovinRewardedAdapter config into adManager and then binds the ad. bindAd wraps the ad in an
 * AdWrapper2. onAdLoaded forwards to that wrapper and reports the ad as not verified.
 * onAdDisplayed polls for an AppLovin fullscreen activity, then dispatches the player and activity
 * events and reports the webview display. adManager is shared by trackWebViewDisplay, onAdShown
 * and onAdDisplayed, so loadAdManager must have run before any of them.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.adview.AppLovinFullscreenActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

/**
 * Wrapper for AppLovin Rewarded Ads to handle ad display and tracking.
 */
public class AppLovinRewardedWrapper extends BaseAdNetworkAdapter {

    /**
     * Config adapter for AppLovin rewarded ads, taken from AdapterManager. It supplies the webview
     * metadata, tracking config, poller timing and player view keys, and it is refreshed by
     * pauseRenderer.
     */
    public AppLovinRewardedAdapter adManager;
    /**
     * Built with the mediator SDK. onAdShown is the only place that passes it the tracking config.
     */
    public final RewardedMediationHelper tracker;

    /**
     * Constructs an instance of AppLovin Rewarded Ad Wrapper with required configurations.
     * @param adNetworkParams Parameters required for ad network initialization.
     */
    public AppLovinRewardedWrapper(AdNetworkParams adNetworkParams) {
        // buildAdParams has to be static because it runs as an argument to super(), before the
        // instance exists.
        super(adNetworkParams, buildAdParams(adNetworkParams), false);

        this.tracker = new RewardedMediationHelper(adNetworkParams.getMediatorExtraData().getMediatorSdk());
        loadAdManager();
        // The ad is bound with no creative type and a null last argument, whereas the Fyber
        // display passes AdCreativeType.MRAID.
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    /**
     * Builds the ad parameters required for AppLovin rewarded ads.
     */
    public static FeatureManager buildAdParams(AdNetworkParams adNetworkParams) {
        // The handler built by createAdAdapter and a fresh list of the fullscreen activity names
        // go into the request, with the format fixed to REWARDED and the network fixed to
        // APPLOVIN.
        AdRequestParams2 adParams2 = new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.APPLOVIN,
                getFullscreenActivityNames(),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createAdAdapter(adNetworkParams));
        return new FeatureManager(adParams2);
    }

    /**
     * Creates the appropriate ad player based on the version of the adapter.
     */
    public static AdEventHandler createAdAdapter(AdNetworkParams adNetworkParams) {
        // When the AppLovin version passes the check, an AudioTrackPlayer is built with the
        // MRAID_AUDIO_TRACK object type. Otherwise a MediaPlayerAdapter is built with
        // MRAID_MEDIA_PLAYER. Both get their PlayerParams from createMraidPlayer.
        return MaxAdHelper.INSTANCE.isVersionSupported(AppLovinAdNetwork.Companion.getVersion()) ?
                new AudioTrackPlayer(createMraidPlayer(adNetworkParams, AdObjectType.APPLOVIN_REWARDED_MRAID_AUDIO_TRACK)) :
                new MediaPlayerAdapter(createMraidPlayer(adNetworkParams, AdObjectType.APPLOVIN_REWARDED_MRAID_MEDIA_PLAYER));
    }

    /**
     * Returns the list of activity class names associated with AppLovin fullscreen ads.
     */
    public static List<String> getFullscreenActivityNames() {
        // Each call builds a new list. The same two names are used for the request, for the
        // AdWrapper2 in bindAd and for the class check in onAdDisplayed.
        List<String> names = new ArrayList<>();
        names.add("com.applovin.adview.AppLovinFullscreenActivity");
        names.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return names;
    }

    /**
     * Reports the display of the ad's webview.
     */
    public final void trackWebViewDisplay(Object obj) {
        // The event carries the object the webview was found on (the fullscreen activity, or the
        // ad when no activity came back), the webview metadata from adManager, and this class and
        // "onAdDisplayed" as its origin.
        getWebViewExtractor().extract(new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.APPLOVIN_REWARDED_WEBVIEW,
                obj,
                adManager.getWebViewMdConfig().getMd(),
                webViewHandler,
                AppLovinRewardedWrapper.class,
                "onAdDisplayed"
        ));
    }

    @Override
    public void onAdShown() {
        tracker.loadRewardedAd(adManager.getTrackingConfig(), getAdNetworkParams().getMediatorExtraData());
    }

    @Override
    public void onAdLoaded(Object entity) {
        // The base class handles the load first. The cast relies on bindAd having stored an
        // AdWrapper2 in adInstance.
        super.onAdLoaded(entity);
        ((AdWrapper2) adInstance).onAdLoaded(entity);

        // The event listener is optional. When one is set, the ad is reported as not verified with
        // reason AD_VALIDATED_ON_DISPLAY, because the checks happen once the ad is shown.
        if (getAdNetworkParams().getEventListener() != null) {
            getAdNetworkParams().getEventListener().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(),
                    AdFormat.REWARDED,
                    AdSdk.APPLOVIN,
                    getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    getAdNetworkParams().getExtras(),
                    getAdNetworkParams().getAdListener());
        }
    }

    public final void loadAdManager() {
        adManager = (AppLovinRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }

    @Override
    public void pauseRenderer() {
        // Pausing only re-reads the config adapter from AdapterManager, so adManager picks up the
        // current registered instance.
        loadAdManager();
    }

    /**
     * Creates the player configuration parameters for MRAID ad player.
     */
    public static PlayerParams createMraidPlayer(AdNetworkParams adNetworkParams, AdObjectType type) {
        // The default dispatcher and the main dispatcher are passed in that order, the object
        // type's string doubles as the player name, and the config owner is AD.
        return new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.REWARDED,
                AdDataType.MRAID,
                adNetworkParams.getCoroutineScope(),
                type,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                type.toString(), PlayerConfigOwner.AD,
                null);
    }

    @Override
    public void bindAd(Object ad, MediatorExtraData adInfoObj) {
        MetaDataExtractor<?> responseObject = (MetaDataExtractor<?>) getAdNetworkParams().getMetaDataExtractor();
        // With no metadata extractor, no wrapper is created and adInstance keeps its earlier
        // value.
        if (responseObject == null) return;

        // The response object must be a JsonMetaDataExtractor, or the cast throws ClassCastException.
        adInstance = new AdWrapper2(ad,
                getFullscreenActivityNames(),
                adInfoObj,
                null,
                (JsonMetaDataExtractor) responseObject);
    }

    @Override
    public void onAdDisplayed(Object ad) {
        super.onAdDisplayed(ad);

        // Polling happens only when one of the fullscreen activity classes is in the app.
        if (!anyClassAvailable(getFullscreenActivityNames())) return;

        // The initial delay, timeout and delay multiplier all come from the poller config in
        // adManager.
        PollerParams params = new PollerParams(
                adManager.getPollerConfig().getInitialDelayMS(),
                adManager.getPollerConfig().getTimeoutMS(),
                adManager.getPollerConfig().getDelayMultiplayer(),
                getAdNetworkParams().getCoroutineScope(),
                Dispatchers.getMain(),
                Dispatchers.getDefault(),
                "s3",
                "AppLovinFullscreenActivity");

        // Polls until the current activity is an AppLovin fullscreen activity.
        DynamicPoller.create(params, () -> {
            // Only an AppLovinFullscreenActivity counts as found. Any other current activity
            // yields null.
            Activity current = ActivityProvider.getCurrentActivity();
            if (current instanceof AppLovinFullscreenActivity) {
                return (AppLovinFullscreenActivity) current;
            }
            return null;
        }, activity -> {
            // When the poller hands back no activity, the ad object itself is reported for the
            // webview display instead.
            if (activity != null) {
                // Searches the activity for a view matching the MRAID player config's package
                // keys. ON_AD_PLAYER_DATA_READY is sent only when a view is found.
                View adView = ViewFinder.findView(activity, adManager.getPlayerConfig(AdDataType.MRAID, PlayerConfigOwner.AD).getPlayerViewPackageKeys().toArray(new String[0]));
                if (adView != null) getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, adView);

                // The wrapper is given the activity before ON_AD_ACTIVITY_DISPLAYED is dispatched
                // and the webview display is tracked.
                this.adInstance.updateActivity(activity);
                getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
                trackWebViewDisplay(activity);
            } else {
                trackWebViewDisplay(ad);
            }

            // The callback is a Kotlin function, so it has to return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }
}
