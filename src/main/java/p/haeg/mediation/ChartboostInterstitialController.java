package p.haeg.mediation;

import android.view.View;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * Interstitial controller for Chartboost ads from a mediator; it takes metadata from the extractor
 * in the network params and sends display events to the data collector.
 */
public class ChartboostInterstitialController extends BaseAdapter {

	public ChartboostAdController chartboostController;

	public ChartboostInterstitialController(AdNetworkParams adNetworkParams) {
		super(adNetworkParams, createSessionConfig(adNetworkParams));
		initChartboostController();
		// The ad is handed over straight away with a null enricher, so the controller is ready as
		// soon as it is built.
		onAdReady(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null);
	}

	public static FeatureManager createSessionConfig(AdNetworkParams adNetworkParams) {
		// The listed activity class name is passed with the request parameters for the
		// interstitial format.
		AdRequestParams2 adRequestInfo = new AdRequestParams2(adNetworkParams.getRequestKey(), adNetworkParams.getSessionHandle(), AdSdk.CHARTBOOST, AppUtilsKt.singletonList("com.chartboost.sdk.view.CBImpressionActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), createPlayerConfig(adNetworkParams));
		return new FeatureManager(adRequestInfo);
	}

	public static AdEventHandler createPlayerConfig(AdNetworkParams adNetworkParams) {
		ExoPlayerParams playerParams = new ExoPlayerParams(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL, AdDataType.JSON, adNetworkParams.getSessionHandle(), AdObjectType.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER, Dispatchers.getDefault(), Dispatchers.getMain(), null, PlayerConfigOwner.AD, null);
		return new ExoPlayerAdapter(playerParams);
	}

	@Override
	public JSONObject getJsonData(Object response) {
		JSONObject payload = null;
		MetaDataExtractor<Object> extractor = adWrapper.getMetaDataExtractor();
		if (extractor == null) {
			return payload;
		}

		Object metaData = extractor.getData();
		if (metaData != null) {
			// The extractor's data is cast to JSONObject without a check; data of any other type
			// throws ClassCastException.
			return (JSONObject) metaData;
		}
		return payload;
	}

	@Override
	public Object getAdData(Object ad) {
		return null;
	}

	@Override
	public void onAdLoaded(Object data) {
		super.onAdLoaded(data);
		sendAdEvent(data, "onAdLoaded");
	}

	public final void initChartboostController() {
		chartboostController = (ChartboostAdController) AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
	}

	public final void sendAdEvent(Object response, String scenario) {
		AdDisplayEvent displayEvent = new AdDisplayEvent(
				getAdNetworkParams().getSessionHandle(), AdObjectType.CHARTBOOST_INTERSTITIAL_JSON_WEBVIEW, response, chartboostController.getAdNetworkConfig().getJsonMD().intValue(), adContext, ChartboostInterstitialController.class, scenario, null);
		getDataCollector().collect(displayEvent);
	}

	@Override
	public void loadAdData(Object data, MediatorExtraData mediatorExtraData) {
		adWrapper = new ChartboostAdData(data, getConfiguration() != null && getConfiguration().getAdConfiguration() != null ? getConfiguration().getAdConfiguration().getSettings() : null, mediatorExtraData, AdType3.INTERSTITIAL_AD_JSON, (ChartboostAdHolder) getAdNetworkParams().getMetaDataExtractor());
	}

	@Override
	public Object getAdPayload(Object data, String scenario) {
		MetaDataExtractor<Object> extractor = getAdNetworkParams().getMetaDataExtractor();
		if (extractor != null) {
			return extractor.getData();
		}
		return null;
	}

	@Override
	public void onAdDisplayed(Object data) {
		super.onAdDisplayed(data);
		// A SurfaceView in the current activity is taken to hold the player, so player-data-ready
		// is posted only when one is found.
		View surfaceView = ViewFinder.findView(ActivityProvider.getActivity(), new String[]{"android.view.SurfaceView"});
		if (surfaceView != null) {
			getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, surfaceView);
		}
		sendAdEvent(data, "onAdDisplayed");
	}
}
