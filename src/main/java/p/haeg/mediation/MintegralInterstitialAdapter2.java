/*
 * Wraps a Mintegral interstitial for the shared JSON ad controller and adds a force-close path.
 * The constructor builds a feature manager whose request watches the Mintegral reward video
 * activity and carries a media player handler. It also registers two event callbacks, loads the
 * Mintegral interstitial config and builds the ad content. On load, the callbacks are subscribed
 * and the ad object goes to the web view extractor; release unsubscribes them. A force close finds
 * the SDK's close listener inside the activity and calls its onAdClose by reflection, using the
 * unit id from the network extras.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

public class MintegralInterstitialAdapter2 extends JsonAdController {

    /**
     * The same list instance is subscribed in loadAdData and unsubscribed in release, so it must
     * not be replaced between those calls.
     */
    public final List<EventData<?>> forceCloseCallbacks = new ArrayList<>();
    public MintegralAdConfig mintegralAdConfig;
    public MintegralInterstitialAdContent adContent;

    public MintegralInterstitialAdapter2(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createAdNetworkParams(adNetworkParams));
        registerCallbacks();
        // loadAdData reads mintegralAdConfig and the content is built with it, so it is loaded
        // before the content.
        loadConfig();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    public static FeatureManager createAdNetworkParams(AdNetworkParams adNetworkParams) {
        return new FeatureManager(
                new AdRequestParams2(
                        adNetworkParams.getEventBus(),
                        adNetworkParams.getCoroutineScope(),
                        AdSdk.MINTEGRAL,
                        AppUtilsKt.singletonList("com.mbridge.msdk.reward.player.MBRewardVideoActivity"),
                        AdFormat.INTERSTITIAL,
                        adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                        adNetworkParams.getMediatorExtraData().getAdUnitId(),
                        createPlayerConfig(adNetworkParams)
                )
        );
    }

    public final void loadConfig() {
        mintegralAdConfig = (MintegralAdConfig) AdapterManager.getInstance().getAdapter(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL);
    }

    public static AdEventHandler createPlayerConfig(AdNetworkParams adNetworkParams) {
        return new MediaPlayerAdapter(new PlayerParams(
                AdSdk.MINTEGRAL,
                AdFormat.INTERSTITIAL,
                AdDataType.JSON,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.MINTEGRAL_INTERSTITIAL_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                AdObjectType.MINTEGRAL_INTERSTITIAL_PLAYER.toString(),
                PlayerConfigOwner.AD,
                null
        ));
    }

    public final void registerCallbacks() {
        // Going past the full-screen duration limit reports a forced close, and a pending force
        // close runs forceCloseAd.
        forceCloseCallbacks.add(new EventData<>(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, this::onForceClosed));
        forceCloseCallbacks.add(new EventData<>(AdEvent.BEFORE_AD_FORCE_CLOSED, this::forceCloseAd));
    }

    public final void notifyAdClose(InterVideoOutListener listener, String unitId) {
        // RewardInfo appears in both onAdClose signatures, so without it neither call can be made.
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.out.RewardInfo")) {
            onMissingClass("com.mbridge.msdk.out.RewardInfo");
            return;
        }
        // the signature of onAdClose depends on the Mintegral SDK version
        if (AppUtilsKt.compareVersions(MintegralSdkInfo.Companion.getSdkVersion(), "16.5.91") > 0) {
            callOnAdClose(listener, unitId);
        } else {
            callLegacyOnAdClose(listener, unitId);
        }
    }

    public final void callLegacyOnAdClose(InterVideoOutListener listener, String unitId) {
        try {
            // The unit id fills both MBridgeIds arguments and RewardInfo is null; any reflection
            // failure, including a missing overload, is logged rather than thrown.
            listener.getClass().getMethod("onAdClose", String.class, MBridgeIds.class, RewardInfo.class)
                    .invoke(listener, "", new MBridgeIds(unitId, unitId), null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public final void callOnAdClose(InterVideoOutListener listener, String unitId) {
        try {
            // The same call without the leading String; if this overload is missing, the exception
            // is logged.
            listener.getClass().getMethod("onAdClose", MBridgeIds.class, RewardInfo.class)
                    .invoke(listener, new MBridgeIds(unitId, unitId), null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public JSONObject getJsonData(Object adObject) {
        MetaDataExtractor jsonExtractor = adContent.getMetaDataExtractor();
        if (jsonExtractor == null) {
            return null;
        }
        Object result = jsonExtractor.getData();
        return result != null ? (JSONObject) result : null;
    }

    public final Unit forceCloseAd(Activity activity) {
        // The extras map holds the unit id under the key named by the force-close details.
        java.util.Map<String, Object> bundle = getAdNetworkParams().getExtras();
        if (bundle != null && mintegralAdConfig != null) {
            // Both classes are needed for the listener lookup and the close call, so a missing one
            // ends the attempt.
            if (!ClassUtils.isClassAvailable("com.mbridge.msdk.videocommon.listener.InterVideoOutListener")) {
                onMissingClass("com.mbridge.msdk.videocommon.listener.InterVideoOutListener");
                return Unit.INSTANCE;
            }
            if (!ClassUtils.isClassAvailable("com.mbridge.msdk.out.MBridgeIds")) {
                onMissingClass("com.mbridge.msdk.out.MBridgeIds");
                return Unit.INSTANCE;
            }
            RefStringConfigAdNetworksDetails details = mintegralAdConfig.getForceCloseDetails();
            // The listener is searched for inside the activity, as described by the force-close
            // details.
            InterVideoOutListener listener = ReflectionUtils.findObject(AdObjectType.MINTEGRAL_INTERSTITIAL_FORCE_CLOSE_INTERFACE,
                    InterVideoOutListener.class, activity, details.getMd());
            if (listener != null) {
                try {
                    // A value under the key that is not a String throws ClassCastException, which
                    // is caught here along with any other failure.
                    notifyAdClose(listener, (String) bundle.get(details.getKey()));
                } catch (Exception e) {
                    // closing through the listener is best effort
                }
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // The key argument has no effect in this class.
        loadAdData(adObject, null);
    }

    public Object loadAdData(Object adObject, String key) {
        // Subscribing here means force-close events are handled only after the ad has loaded.
        getEventBus().subscribe(forceCloseCallbacks);
        getWebViewExtractor().extract(new AdDisplayEvent(getAdNetworkParams().getCoroutineScope(), AdObjectType.MINTEGRAL_INTERSTITIAL_JSON_WEBVIEW, adObject, mintegralAdConfig.getJsonWebViewDetails().getJsonMD(), verificationManager, MintegralInterstitialAdapter2.class, "loadAdData"));
        return adObject;
    }

    public Object getDefaultView(Object adObject) {
        // Returns the ad object carried in the mediator data instead of a view of its own.
        return getAdNetworkParams().getMediatorExtraData().getAdObject();
    }

    @Override
    public void onAdReady(Object adJsonWebView, MediatorExtraData mediatorExtraData) {
        adData = adContent = new MintegralInterstitialAdContent(
                adJsonWebView,
                getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null,
                mediatorExtraData,
                mintegralAdConfig
        );
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        // Without the reward video activity class the instanceof check below cannot run, so
        // display handling stops before any event is dispatched.
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.reward.player.MBRewardVideoActivity")) {
            return;
        }
        // Both events carry the current activity, whatever its type; only a reward video activity
        // is stored in the content.
        Activity activity = ActivityProvider.getCurrentActivity();
        getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        if (activity instanceof MBRewardVideoActivity) {
            adContent.updateActivity(activity);
        }
    }

    public final Unit onForceClosed(long action) {
        // The action value is not used, and the event always carries true.
        getEventBus().dispatch(AdEvent.ON_AD_FORCE_CLOSED, true);
        return Unit.INSTANCE;
    }

    @Override
    public void release() {
        // Removes the callbacks subscribed in loadAdData so they no longer fire after release.
        getEventBus().unsubscribe(forceCloseCallbacks);
        super.release();
    }

    public final void onMissingClass(String className) {
    }
}
