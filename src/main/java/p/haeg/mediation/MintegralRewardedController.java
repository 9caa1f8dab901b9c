/*
 * Wraps a Mintegral rewarded ad so its data can be read as JSON. The constructor builds a load
 * config that names Mintegral's reward video activity, fetches the shared rewarded adapter, and
 * then stores the loaded ad in an AdDisplayData. When the ad is shown, onAdDisplayed sends display
 * events. If the current activity is Mintegral's player, it also points the display data at that
 * activity and starts extracting JSON from its web view. getJsonData and getPlayerIdentifier both
 * read adDisplayData, so they need onAdReady to have run first.
 */
package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

public class MintegralRewardedController extends JsonAdController {

    public MintegralRewardedAdapter2 rewardedPlayer;
    public AdDisplayData adDisplayData;


    public MintegralRewardedController(AdNetworkParams params) {
        // buildLoadConfig is static because its result must be passed to the super constructor
        // before this instance exists.
        super(params, buildLoadConfig(params));
        // initPlayer must run before onAdReady, because AdDisplayData is given rewardedPlayer; in
        // the other order it would receive null.
        initPlayer();
        onAdReady(params.getAdObject(), params.getMediatorExtraData(), null);
    }

    public static AdEventHandler createAdInstance(AdNetworkParams params) {
        return new MediaPlayerAdapter(new PlayerParams(
                AdSdk.MINTEGRAL,
                AdFormat.REWARDED,
                AdDataType.JSON,
                params.getCoroutineScope(),
                AdObjectType.MINTEGRAL_REWARDED_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                AdObjectType.MINTEGRAL_REWARDED_PLAYER.toString(),
                PlayerConfigOwner.AD,
                null
        ));
    }

    public Object processResponse(Object response, String adUnitId) {
        return response;
    }

    @Override
    public JSONObject getJsonData(Object response) {
        // The response argument is ignored; data comes only from the display data's metadata
        // extractor, and null data gives null.
        Object data = adDisplayData.getMetaDataExtractor().getData();
        return data != null ? (JSONObject) data : null;
    }

    public Object getPlayerIdentifier(Object player) {
        return adDisplayData.getCreativeId(player);
    }

    public final void initPlayer() {
        rewardedPlayer = (MintegralRewardedAdapter2) AdapterManager.getInstance().getAdapter(AdSdk.MINTEGRAL, AdFormat.REWARDED);
    }


    public static FeatureManager buildLoadConfig(AdNetworkParams params) {
        return new FeatureManager(new AdRequestParams2(
                params.getEventBus(),
                params.getCoroutineScope(),
                AdSdk.MINTEGRAL,
                AppUtilsKt.singletonList("com.mbridge.msdk.reward.player.MBRewardVideoActivity"),
                AdFormat.REWARDED,
                params.getMediatorExtraData().getMediatorSdk(),
                params.getMediatorExtraData().getAdUnitId(),
                createAdInstance(params)
        ));
    }

    @Override
    public void onAdReady(Object data, MediatorExtraData extraData) {
        adData = this.adDisplayData = new AdDisplayData(
                data,
                getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null,
                extraData,
                rewardedPlayer
        );
    }


    @Override
    public void onAdDisplayed(Object object) {
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, object);
        // If Mintegral's activity class is not present, only ON_AD_DISPLAYED is sent, since the
        // instanceof check below needs that class.
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.reward.player.MBRewardVideoActivity")) return;

        Activity activity = ActivityProvider.getCurrentActivity();
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);

        // Only when the foreground activity is Mintegral's player does the display data track it
        // and web view extraction begin.
        if (activity instanceof MBRewardVideoActivity) {
            adDisplayData.updateActivity(activity);
            getWebViewExtractor().extract(
                    new AdDisplayEvent(
                            getAdNetworkParams().getCoroutineScope(),
                            AdObjectType.MINTEGRAL_REWARDED_JSON_WEBVIEW,
                            activity,
                            rewardedPlayer.getPlayerConfig().getJsonMD().intValue(),
                            verificationManager,
                            MintegralRewardedController.class,
                            "onAdDisplayed",
                            null
                    )
            );
        }
    }
}
