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

public class FacebookRewardedVideoAdapter extends BaseAdapter {
    /**
     * The adapter treats these classes as required: wrapRewardedAd returns null unless all of them
     * are available.
     */
    public static final List<String> REQUIRED_CLASS_NAMES = new ArrayList<>();
    static {
        REQUIRED_CLASS_NAMES.add("com.facebook.ads.RewardedVideoAd");
        REQUIRED_CLASS_NAMES.add("com.facebook.ads.AudienceNetworkActivity");
    }
    public FacebookRewardedAdapter rewardedConfig;

    public FacebookRewardedVideoAdapter(AdNetworkParams params) {
        super(params, new FeatureManager(new AdRequestParams2(
                params.getAdContext(),
                params.getAdUnitId(),
                AdSdk.FACEBOOK,
                REQUIRED_CLASS_NAMES,
                AdFormat.REWARDED,
                params.getAdConfig().getAdSdk(),
                params.getAdConfig().getAdPlacement(),
                new AudioTrackPlayer(new PlayerParams(
                        AdSdk.FACEBOOK,
                        AdFormat.REWARDED,
                        AdDataType.JSON,
                        params.getAdUnitId(),
                        AdObjectType.UNCACHEABLE,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        "n9_AudioTrack",
                        PlayerConfigOwner.AD,
                        null
                ))
        )));
        // This must run before initialize, because later wrapping dereferences rewardedConfig. An
        // unexpected config type throws ClassCastException here.
        getFacebookRewardedAdapter();
        initialize(params.getAdView(), params.getAdConfig(), null);
    }

    @Override
    public void initMetaData(Object ad, MediatorExtraData mediatorExtraData) {
        // A missing ad instance or ad SDK passes a null config to the extractor.
        this.metaDataExtractor = new FacebookMetaDataExtractor(ad,
                (getAdInstance() == null || getAdInstance().getAdSdk() == null) ? null : getAdInstance().getAdSdk().getConfig(),
                mediatorExtraData);
    }

    @Override
    public void onPlayerDataReady(Object data) {
        super.onPlayerDataReady(data);
        // The player-data-ready event is dispatched on the main looper after the base handling.
        getEventBus().dispatch(PlayerEvent.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    @Override
    public JSONObject extractJsonData(Object ad) {
        MetaDataExtractor data = metaDataExtractor.getDataExtractor();
        if (data == null) return null;
        Object extracted = data.getData();
        // A non-null result that is not a JSONObject throws ClassCastException.
        return extracted != null ? (JSONObject) extracted : null;
    }

    public final void getFacebookRewardedAdapter() {
        rewardedConfig = (FacebookRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }

    @Override
    public Object resolveAd(Object ad) {
        return null;
    }

    @Override
    public Object wrapRewardedAd(Object ad, String currentMediatorVersion) {
        if (!areClassesAvailable(REQUIRED_CLASS_NAMES)) {
            return null;
        }
        Object result;
        // A real RewardedVideoAd is returned as is; anything else is wrapped using the version
        // resolved for the current placement.
        if (ad instanceof RewardedVideoAd) {
            result = ad;
        } else {
            result = ReflectionUtils.createWrapper(
                    AdObjectType.FACEBOOK_REWARDED_VIDEO_OBJECT,
                    RewardedVideoAd.class,
                    ad,
                    rewardedConfig
                            .getConfig().getActualMd(metaDataExtractor.getPlacement(), AdFormat.REWARDED)
            );
        }
        return result;
    }

}
