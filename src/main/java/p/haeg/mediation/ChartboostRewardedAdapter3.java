/*
 * Connects Chartboost rewarded ads to the mediation layer. createAdParams builds a FeatureManager
 * keyed to CBImpressionActivity and backed by an ExoPlayerAdapter for media playback. The
 * constructor fetches the Chartboost AdManager from AdapterManager before binding the ad, because
 * dispatchWebViewEvent and showRewardedAd read its settings and fullscreen limit. On display the
 * code resolves the impression activity, updates the ad instance with it and dispatches activity
 * and player events. It also runs web view extraction, where handleWebView reports the ad as not
 * verified when no web view is found.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.chartboost.sdk.view.CBImpressionActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Dispatchers;

public class ChartboostRewardedAdapter3 extends BaseAdNetworkAdapter {
    public AdManager adManager;

    public ChartboostRewardedAdapter3(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createAdParams(adNetworkParams), false);
        // Must run before binding so that adManager is set for every later call that dereferences
        // it.
        initAdManager();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static FeatureManager createAdParams(AdNetworkParams adNetworkParams) {

        AdRequestParams2 adRequestParams = new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.CHARTBOOST,
                AppUtilsKt.singletonList("com.chartboost.sdk.view.CBImpressionActivity"),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                createPlayerParams(adNetworkParams)
        );

        return new FeatureManager(adRequestParams);
    }

    public static AdEventHandler createPlayerParams(AdNetworkParams adNetworkParams) {
        return new ExoPlayerAdapter(new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED,
                AdDataType.MRAID,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null, PlayerConfigOwner.AD, null
        ));
    }

    public final void showRewardedAd(Object adObject) {
        // Without the Chartboost activity class the search below cannot run, so display and player
        // events are sent with the raw ad object.
        if (!ClassUtils.isClassAvailable("com.chartboost.sdk.view.CBImpressionActivity")) {
            dispatchWebViewEvent(adObject, "onAdDisplayed", null);
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, adObject);
            return;
        }
        // The search may find no activity; it then falls back to the current activity
        // from ActivityProvider.
        CBImpressionActivity activity = ReflectionUtils.findObject(AdObjectType.CHARTBOOST_REWARDED_MRAID_ACTIVITY, CBImpressionActivity.class, adObject, adManager.getFullscreenLimit()); {
            if (activity == null) {
                try {
                    // The cast throws when the current activity is not a CBImpressionActivity; the
                    // exception is logged and activity stays null.
                    activity = (CBImpressionActivity) ActivityProvider.getCurrentActivity();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            // Dispatched even when no activity was resolved, so listeners may receive null.
            getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
            // With an activity, the player search, ad instance and web view event all use it;
            // without one, both events fall back to the raw ad object.
            if (activity != null) {
                notifyPlayerReady(activity);
                adInstance.updateActivity(activity);
                dispatchWebViewEvent(activity, "onAdDisplayed", null);
            } else {
                dispatchWebViewEvent(adObject, "onAdDisplayed", null);
                getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, adObject);
            }
        }
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // Only the load event passes handleWebView, so a missing web view is reported at load
        // time, not at display.
        dispatchWebViewEvent(adObject, "onAdLoaded", this::handleWebView);
    }

    public final void initAdManager() {
        // The cast fails if the adapter registered for Chartboost rewarded is not an AdManager.
        adManager = (AdManager) AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        // The meta-data extractor must be a ChartboostAdHolder or the cast throws.
        adInstance = new ChartboostAdData(adObject, getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, mediatorExtraData, null, (ChartboostAdHolder) getAdNetworkParams().getMetaDataExtractor());
    }

    @Override
    public void pauseRenderer() {
        // Pausing the renderer re-fetches adManager from AdapterManager.
        initAdManager();
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);
        // An Activity passed in directly skips the reflective search in showRewardedAd.
        if (adObject instanceof Activity) {
            adInstance.updateActivity((Activity) adObject);
            getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, adObject);
            notifyPlayerReady((Activity) adObject);
            dispatchWebViewEvent(adObject, "onAdDisplayed", null);
        } else {
            showRewardedAd(adObject);
        }
    }

    public final void notifyPlayerReady(Activity activity) {
        // A SurfaceView in the activity's views is taken as the player; when none is found no
        // player event is sent.
        View findView = ViewFinder.findView(activity, new String[]{"android.view.SurfaceView"});
        if (findView != null) {
            getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, findView);
        }
    }

    public final void dispatchWebViewEvent(Object adObject, String tag, WebViewCallback callback) {
        // Adapts the Java callback to the Function1 the extractor takes; a null callback stays
        // null.
        Function1 function = callback == null ? null : view -> callback.onWebView((WebView) view);
        getWebViewExtractor().extract(new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.CHARTBOOST_REWARDED_WEBVIEW,
                adObject,
                adManager.getAdSettings().getMd(),
                webViewHandler,
                ChartboostRewardedAdapter3.class,
                tag,
                function
        ));
    }

    public final Unit handleWebView(WebView webView) {
        // A found web view needs no report; only a null result, with an event listener present,
        // reports AD_VALIDATED_ON_DISPLAY.
        if (webView != null) return Unit.INSTANCE;
        if (getAdNetworkParams().getEventListener() != null) {
            getAdNetworkParams().getEventListener()
                    .reportNotVerified(
                            getAdNetworkParams().getMediatorExtraData().getAdObject(),
                            AdFormat.REWARDED,
                            AdSdk.CHARTBOOST,
                            getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
                            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                            getAdNetworkParams().getExtras(),
                            getAdNetworkParams().getAdListener()
                    );
        }
        return Unit.INSTANCE;
    }

    @FunctionalInterface
    public interface WebViewCallback {
        Unit onWebView(WebView webView);
    }
}
