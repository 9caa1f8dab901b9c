package p.haeg.mediation;

import android.app.Activity;
import android.os.Looper;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.AudienceNetworkActivity;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * Interstitial adapter for Facebook that tracks an AudioTrack player and the WebView inside
 * AudienceNetworkActivity.
 */
public class FacebookInterstitialAdapter extends PlayerAdNetworkAdapter {
  public InterstitialConfig interstitialConfig;

  public FacebookInterstitialAdapter(AdNetworkParams adNetworkParams) {
    super(adNetworkParams,
        new FeatureManager(new AdRequestParams2(adNetworkParams.getEventDispatcher(), adNetworkParams.getCoroutineScope(), AdSdk.FACEBOOK,
            PowerUtilsKt.singletonList("com.facebook.ads.AudienceNetworkActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getCid(),
            new AudioTrackPlayer(new PlayerParams(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, AdDataType.JSON, adNetworkParams.getCoroutineScope(), AdObjectType.UNCACHEABLE, Dispatchers.getDefault(),
                Dispatchers.getMain(), "d9_AudioTrack", PlayerConfigOwner.AD, null)))));
    // The config must be loaded before initialize, because onAdShown reads its WebView settings.
    loadInterstitialConfig();
    initialize(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null);
  }


  @Override
  public JSONObject getPlayerJson(Object ad) {
    Object engineJson = mediatedAd.getAdData().getData();
    // Returns null when there is no ad data, and otherwise casts the data to JSONObject.
    return engineJson != null ? (JSONObject) engineJson : null;
  }

  @Override
  public Object getPlayerSettings(Object ad) {
    return getAdNetworkParams().getMediatorExtraData().getPlayerSettings();
  }

  @Override
  public Object transformAd(Object ad, String creativeType) {
    return ad;
  }


  public final void loadInterstitialConfig() {
    // The cast fails if the registered adapter is not an InterstitialConfig.
    interstitialConfig = (InterstitialConfig) AdapterManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL);
  }

  @Override
  public void createPlayerData(Object ad, MediatorExtraData mediatorExtraData) {
    mediatedAd = new FacebookInterstitialAdObject(ad,(getFeatureManager()!= null && getFeatureManager().getRequestParams() != null) ? getFeatureManager().getRequestParams().getActivityClassNames() : null, mediatorExtraData);
  }

  @Override
  public void onAdShown(Object ad) {
    getEventDispatcher().dispatch(AdEventType.ON_AD_DISPLAYED, ad);
    getEventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());

    // The class check prevents AudienceNetworkActivity from being referenced when the Facebook SDK
    // is absent.
    if (ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkActivity")) {
      Activity currentActivity = ActivityProvider.getCurrentActivity();
      // The activity is attached only if it is the Facebook ad activity, yet the displayed event
      // below is dispatched for any current activity, including null.
      if (currentActivity instanceof AudienceNetworkActivity)
        mediatedAd.attachActivity(currentActivity);

      getEventDispatcher().dispatch(AdEventType.ON_AD_ACTIVITY_DISPLAYED, currentActivity);
      // The WebView display task is scheduled only when there is a current activity.
      if (currentActivity != null){
        getTaskRunner().submit(new AdDisplayEvent(getAdNetworkParams().getCoroutineScope(), AdObjectType.FACEBOOK_INTERSTITIAL_WEBVIEW, currentActivity ,
            interstitialConfig.getWv().getJsonMD(),
            this.webViewListener, FacebookInterstitialAdapter.class, "onAdDisplayed", null));
      }


    }


  }
}
