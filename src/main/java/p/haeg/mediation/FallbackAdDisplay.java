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

    /**
     * This list is static so it can be used inside the super(...) call. It is filled once when the
     * class loads and shared by every instance.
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
                adNetworkParams.getAdObjectReference(),
                adNetworkParams.getAdUnitId(),
                AdSdk.FYBER,
                activityNames,
                AdFormat.REWARDED,
                adNetworkParams.getMediationParams().getSessionId(),
                adNetworkParams.getMediationParams().getAdUnitId(),
                new AudioTrackPlayer(
                        new PlayerParams(
                        AdSdk.FYBER,
                        AdFormat.REWARDED,
                        AdDataType.MRAID,
                        adNetworkParams.getAdUnitId(),
                        AdObjectType.FYBER_REWARDED_MRAID_AUDIO_TRACK,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        AdObjectType.FYBER_REWARDED_MRAID_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD,
                        null)
                ))), false);

        // adManager has to be set before any call to onAdLoaded, which reads its metadata.
        loadAdManager();
        loadAd(adNetworkParams.getAdListener(), adNetworkParams.getMediationParams(), AdType3.REWARDED_AD_MRAID, null);
    }


    @Override
    public void bindAd(Object ad, AdInfoObject adInfoObj) {
        // A null response object passes this cast; any other type throws ClassCastException.
        adWrapper = new FyberAdWrapper(ad,
                getCallback() != null && getCallback().getAdListener() != null ? getCallback().getAdListener().getPublisherListener() : null,
                adInfoObj,
                (FyberResponseObject) getAdParams().getResponseObject());
    }

    @Override
    public void pauseRenderer() {
        // bindAd must have run first, or adWrapper is not yet set.
        adWrapper.pause();
    }

    @Override
    public void onAdLoaded(Object entity) {
        super.onAdLoaded(entity);

        // The response object must be a non-null FyberResponseObject for this line to pass.
        FyberResponseObject adResponseObject = (FyberResponseObject) getAdParams().getResponseObject();
        // With no ad view there is nothing to attach, so no webview is reported.
        if (adResponseObject.getAdView() == null) return;

        ReflectionUtils.attachView(
                AdObjectType.FYBER_REWARDED_WEBVIEW,
                WebView.class,
                adResponseObject.getAdView(),
                this.adManager.getMetaData().getActualMd(adWrapper.getAdObject(), AdFormat.REWARDED),
                view -> adViewListener.onAdViewReady(view));
    }

    public final void loadAdManager() {
        this.adManager = (FyberRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.FYBER, AdFormat.REWARDED);
    }

    @Override
    public void onAdShown(Object ad) {
        super.onAdShown(ad);

        if (!isBlockedBy(activityNames)) return;

        // When ad is not an Activity, the current activity is used and may be null.
        Activity activity = ad instanceof Activity ? (Activity) ad : ActivityProvider.getCurrentActivity();
        adWrapper.setActivity(activity);
        getAdEventHandler().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        // The activity is sent here as the player data, where the AppLovin path sends a found
        // view.
        getAdEventHandler().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
    }
}
