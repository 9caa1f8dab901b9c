/*
 * Tracks a Fyber rewarded ad. The constructor builds the request inline with four Fyber activity
 * names and always uses an AudioTrackPlayer, with no version check. It then loads the
 * FyberRewardedAdapter config into adManager and binds the ad as MRAID. bindAd wraps the ad in a
 * FyberAdWrapper. onAdLoaded searches the session's ad view for a WebView. onAdDisplayed gives the
 * wrapper the activity and dispatches the activity and player events. Both bindAd and onAdLoaded
 * cast the metadata extractor to RewardedAdSession.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

public class FallbackAdDisplay extends BaseAdNetworkAdapter {

    public FyberRewardedAdapter adManager;
    public FyberAdWrapper adWrapper;

    /**
     * Filled once when the class loads and shared by every instance. It feeds the request, each
     * FyberAdWrapper and the class check in onAdDisplayed.
     */
    public static final List<String> activityNames = new ArrayList<>();
    static {
        activityNames.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        activityNames.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        activityNames.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        activityNames.add("com.fyber.inneractive.sdk.activities.InneractiveBaseActivity");
    }


    public FallbackAdDisplay(AdNetworkParams adNetworkParams) {
        super(adNetworkParams,new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.FYBER,
                activityNames,
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                new AudioTrackPlayer(
                        new PlayerParams(
                        AdSdk.FYBER,
                        AdFormat.REWARDED,
                        AdDataType.MRAID,
                        adNetworkParams.getCoroutineScope(),
                        AdObjectType.FYBER_REWARDED_MRAID_AUDIO_TRACK,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        AdObjectType.FYBER_REWARDED_MRAID_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD,
                        null)
                ))), false);

        loadAdManager();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), AdCreativeType.MRAID, null);
    }


    @Override
    public void bindAd(Object ad, MediatorExtraData adInfoObj) {
        // The wrapper goes into both fields, so onAdDisplayed can call updateActivity on adWrapper
        // without a cast.
        adInstance = adWrapper = new FyberAdWrapper(ad,
                activityNames,
                adInfoObj,
                (RewardedAdSession) getAdNetworkParams().getMetaDataExtractor());
    }

    @Override
    public void pauseRenderer() {
        // Unlike the AppLovin wrapper, pausing here goes straight to adRenderer.
        adRenderer.pause();
    }

    @Override
    public void onAdLoaded(Object entity) {
        super.onAdLoaded(entity);

        RewardedAdSession adResponseObject = (RewardedAdSession) getAdNetworkParams().getMetaDataExtractor();
        // Without an ad view there is nothing to search, so webViewHandler is not called.
        if (adResponseObject.getAdView() == null) return;

        // Looks inside the ad view for a WebView, guided by the metadata from adManager. Only a
        // found view is passed on to webViewHandler.
        WebView view = ReflectionUtils.findObject(
                AdObjectType.FYBER_REWARDED_WEBVIEW,
                WebView.class,
                adResponseObject.getAdView(),
                this.adManager.getMetaData().getMd());
        if (view != null) webViewHandler.onSuccess(view);
    }

    public final void loadAdManager() {
        this.adManager = (FyberRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.FYBER, AdFormat.REWARDED);
    }

    @Override
    public void onAdDisplayed(Object ad) {
        super.onAdDisplayed(ad);

        if (!anyClassAvailable(activityNames)) return;

        // An Activity passed as the ad is used directly. Otherwise the provider's current activity
        // is used.
        Activity activity = ad instanceof Activity ? (Activity) ad : ActivityProvider.getCurrentActivity();
        adWrapper.updateActivity(activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        // The activity itself is sent as player data, with no view search like the AppLovin
        // wrapper does.
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
    }
}
