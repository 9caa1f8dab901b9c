/*
 * Adapts a Facebook Audience Network interstitial for verification, using JSON ad data and an
 * audio-track player. The constructor builds the FeatureManager, loads InterstitialConfig from
 * AdapterManager, and wraps the ad in a FacebookInterstitialAdObject stored in adData. On display
 * it dispatches player and activity events. When a current activity exists, it also starts WebView
 * extraction with the config's JSON metadata.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.os.Looper;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.AudienceNetworkActivity;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

public class FacebookInterstitialAdapter extends JsonAdController {
  public InterstitialConfig interstitialConfig;

  public FacebookInterstitialAdapter(AdNetworkParams adNetworkParams) {
    super(adNetworkParams,
        new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.FACEBOOK,
            AppUtilsKt.singletonList("com.facebook.ads.AudienceNetworkActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(),
            new AudioTrackPlayer(new PlayerParams(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, AdDataType.JSON, adNetworkParams.getCoroutineScope(), AdObjectType.UNCACHEABLE, Dispatchers.getDefault(),
                Dispatchers.getMain(), "d9_AudioTrack", PlayerConfigOwner.AD, null)))));
    // The config must be loaded here because onAdDisplayed reads its WebView metadata.
    loadInterstitialConfig();
    onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
  }


  @Override
  public JSONObject getJsonData(Object ad) {
    // The argument is ignored, and the data comes from adData's extractor, so onAdReady must have
    // run first.
    Object engineJson = ((FacebookInterstitialAdObject) adData).getMetaDataExtractor().getData();
    return engineJson != null ? (JSONObject) engineJson : null;
  }

  /**
   * Returns the ad unchanged for any creative type.
   */
  public Object transformAd(Object ad, String creativeType) {
    return ad;
  }


  public final void loadInterstitialConfig() {
    interstitialConfig = (InterstitialConfig) AdapterManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL);
  }

  @Override
  public void onAdReady(Object ad, MediatorExtraData mediatorExtraData) {
    // The activity class names are null when the feature manager or its params are absent.
    adData = new FacebookInterstitialAdObject(ad,(getFeatureManager()!= null && getFeatureManager().getFeaturesParams() != null) ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, mediatorExtraData);
  }

  @Override
  public void onAdDisplayed(Object ad) {
    super.onAdDisplayed(ad);
    getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());

    // The class check comes before any reference to AudienceNetworkActivity.
    if (ClassUtils.isClassAvailable("com.facebook.ads.AudienceNetworkActivity")) {
      Activity currentActivity = ActivityProvider.getCurrentActivity();
      // adData receives the activity only when it is an AudienceNetworkActivity, but the event
      // below is dispatched with the current activity either way, even when it is null.
      if (currentActivity instanceof AudienceNetworkActivity)
        ((FacebookInterstitialAdObject) adData).updateActivity(currentActivity);

      getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);
      if (currentActivity != null){
        getWebViewExtractor().extract(new AdDisplayEvent(getAdNetworkParams().getCoroutineScope(), AdObjectType.FACEBOOK_INTERSTITIAL_WEBVIEW, currentActivity ,
            interstitialConfig.getWv().getJsonMD(),
            this.verificationManager, FacebookInterstitialAdapter.class, "onAdDisplayed", null));
      }


    }


  }
}
