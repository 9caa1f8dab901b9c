/*
 * Tracks a Fyber rewarded VAST ad while it is loaded and shown. The constructor sets up the base
 * controller with a feature manager aimed at the Fyber fullscreen activity and a VAST audio track
 * player. It then looks up the registered Fyber rewarded adapter and records the ad data, which
 * must happen before onAdLoaded and onAdDisplayed read vastAdapter and adData. On load it searches
 * the ad for its WebView and passes it to verificationManager. On display it dispatches an event
 * for the shown view and, when the fullscreen activity is current, events for the player views and
 * the activity.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;

import kotlinx.coroutines.Dispatchers;

public class RewardedAdDisplay extends BaseAdController {

    public FyberRewardedAdapter vastAdapter;

    public RewardedAdDisplay(final AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.FYBER,
                AppUtilsKt.singletonList("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity"),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                new AudioTrackPlayer(
                        new PlayerParams(
                                AdSdk.FYBER,
                                AdFormat.REWARDED,
                                AdDataType.VAST,
                                adNetworkParams.getCoroutineScope(),
                                AdObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK,
                                Dispatchers.getDefault(),
                                Dispatchers.getMain(),
                                AdObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK.toString(),
                                PlayerConfigOwner.AD,
                                null
                        )
                ))));

        // vastAdapter is assigned here so the load and display callbacks can read its metadata and
        // player config; it is null when getAdapter returns null.
        loadVastAdapter();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), new VastContentEnricher());
    }

    @Override
    public void onAdReady(final Object adObject, final MediatorExtraData mediatorExtraData) {

        // The placement id is read only when the metadata extractor is a RewardedAdSession;
        // otherwise tagId is null.
        final String tagId = getAdNetworkParams().getMetaDataExtractor() instanceof RewardedAdSession
                ? ((RewardedAdSession) getAdNetworkParams().getMetaDataExtractor()).getPlacementId()
                : null;
        this.adData = new FyberAdData(adObject, tagId, mediatorExtraData,
                (RewardedAdSession) getAdNetworkParams().getMetaDataExtractor());
    }

    @Override
    public void onAdLoaded(final Object ad) {
        super.onAdLoaded(ad);
        // The search uses the VAST metadata from the adapter, and only a WebView that is found is
        // reported to verificationManager as a success.
        WebView view = ReflectionUtils.findObject(AdObjectType.FYBER_REWARDED_VAST_WEBVIEW, WebView.class,
                ad, vastAdapter.getMetaData().getVastMD());
                    if (view != null) {
                        verificationManager.onSuccess(view);
                    }
    }

    public final void loadVastAdapter() {
        this.vastAdapter = (FyberRewardedAdapter) AdapterManager.getInstance()
                .getAdapter(AdSdk.FYBER, AdFormat.REWARDED);
    }

    @Override
    public void onAdDisplayed(final Object view) {
        // The displayed event is always dispatched first, even when the activity checks below
        // return early.
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, view);
        if (!ClassUtils.isClassAvailable("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")) {
            return;
        }
        Activity activity = ActivityProvider.getCurrentActivity();
        // Activity-level events go out only when the current activity is the Fyber fullscreen one;
        // the class check above means this instanceof is reached only when that class is on the
        // classpath.
        if (!(activity instanceof InneractiveFullscreenAdActivity)) return;

        ((FyberAdData) adData).updateActivity(activity);

        // The player config lists the view package keys that ViewFinder searches the activity for;
        // the player data event is dispatched before the activity event.
        String[] playerKeys = vastAdapter.getPlayerConfig(AdDataType.VAST, PlayerConfigOwner.AD).getPlayerViewPackageKeys().toArray(new String[0]);

        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, ViewFinder.findView(activity, playerKeys));
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
    }
}
