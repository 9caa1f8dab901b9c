/*
 * Handles rewarded-video ads from the Facebook audience network SDK inside the JSON ad controller.
 * The constructor builds a feature manager with an audio-track player for this SDK and format,
 * loads the rewarded adapter config, and then passes the ad and its extra data to the base
 * onAdReady. The two-argument onAdReady here builds the metadata extractor from that config, and
 * getJsonData reads through it. wrapRewardedAd returns nothing unless every class in
 * REQUIRED_CLASS_NAMES can be found.
 */
package p.haeg.mediation;

import android.os.Looper;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

public class FacebookRewardedVideoAdapter extends JsonAdController {
    /**
     * These names are checked before any wrapping, and the same list goes into the feature manager
     * request.
     */
    public static final List<String> REQUIRED_CLASS_NAMES = new ArrayList<>();
    static {
        REQUIRED_CLASS_NAMES.add("com.facebook.ads.RewardedVideoAd");
        REQUIRED_CLASS_NAMES.add("com.facebook.ads.AudienceNetworkActivity");
    }
    public FacebookRewardedAdapter rewardedConfig;
    public FacebookMetaDataExtractor metaDataExtractor;

    public FacebookRewardedVideoAdapter(AdNetworkParams params) {
        super(params, new FeatureManager(new AdRequestParams2(
                params.getEventBus(),
                params.getCoroutineScope(),
                AdSdk.FACEBOOK,
                REQUIRED_CLASS_NAMES,
                AdFormat.REWARDED,
                params.getMediatorExtraData().getMediatorSdk(),
                params.getMediatorExtraData().getAdUnitId(),
                new AudioTrackPlayer(new PlayerParams(
                        AdSdk.FACEBOOK,
                        AdFormat.REWARDED,
                        AdDataType.JSON,
                        params.getCoroutineScope(),
                        AdObjectType.UNCACHEABLE,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        "n9_AudioTrack",
                        PlayerConfigOwner.AD,
                        null
                ))
        )));
        loadConfig();
        onAdReady(params.getAdObject(), params.getMediatorExtraData(), null);
    }

    @Override
    public void onAdReady(Object ad, MediatorExtraData mediatorExtraData) {
        // The rewarded config is loaded before this runs, so the extractor gets it.
        this.adData = this.metaDataExtractor = new FacebookMetaDataExtractor(ad,
                rewardedConfig,
                mediatorExtraData);
    }

    @Override
    public void onAdDisplayed(Object data) {
        super.onAdDisplayed(data);
        // The player-data event is dispatched only after the base handling, and it is given the
        // main looper.
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    @Override
    public JSONObject getJsonData(Object ad) {
        // Returns null when there is no inner extractor or it yields no data. A non-null value
        // that is not a JSONObject throws ClassCastException at the cast.
        MetaDataExtractor data = metaDataExtractor.getMetaDataExtractor();
        if (data == null) return null;
        Object extracted = data.getData();
        return extracted != null ? (JSONObject) extracted : null;
    }

    public final void loadConfig() {
        // A registered adapter of another type throws ClassCastException here, while a null result
        // is simply stored.
        rewardedConfig = (FacebookRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }

    public Object resolveAd(Object ad) {
        return null;
    }

    /** All of the classes are in the app. */
    public static boolean areClassesAvailable(List<String> classNames) {
        // Stops at the first class that is missing; an empty list returns true.
        for (String className : classNames) {
            if (!ClassUtils.isClassAvailable(className)) {
                return false;
            }
        }
        return true;
    }

    public Object wrapRewardedAd(Object ad, String currentMediatorVersion) {
        if (!areClassesAvailable(REQUIRED_CLASS_NAMES)) {
            return null;
        }
        Object result;
        // An ad that already is a RewardedVideoAd is returned as is. Anything else is searched by
        // reflection, with the version taken from the config's getMd.
        if (ad instanceof RewardedVideoAd) {
            result = ad;
        } else {
            result = ReflectionUtils.findObject(
                    AdObjectType.FACEBOOK_REWARDED_VIDEO_OBJECT,
                    RewardedVideoAd.class,
                    ad,
                    rewardedConfig
                            .getConfig().getMd()
            );
        }
        return result;
    }

}
