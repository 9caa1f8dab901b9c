/*
 * Verifies Chartboost interstitials. The constructor builds the session config and player adapter
 * statically, looks up the registered Chartboost adapter, and then wraps the ad through onAdReady.
 * On load and on display, the ad is sent to the WebView extractor, using a value read from that
 * adapter's config. On display, it also publishes any SurfaceView found in the current activity as
 * player data.
 */
package p.haeg.mediation;

import android.view.View;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

public class ChartboostInterstitialController extends JsonAdController {

	public ChartboostAdController chartboostController;
	public ChartboostAdData adWrapper;

	public ChartboostInterstitialController(AdNetworkParams adNetworkParams) {
		// The FeatureManager is built by a static method because no instance state may be used
		// before super returns.
		super(adNetworkParams, createSessionConfig(adNetworkParams));
		initChartboostController();
		// The DataEnricher is null here; the controller must be fetched first, since sendAdEvent
		// reads its config.
		onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
	}

	public static FeatureManager createSessionConfig(AdNetworkParams adNetworkParams) {
		// Lists one activity class name and carries the mediator SDK and ad unit id from the
		// params.
		AdRequestParams2 adRequestInfo = new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.CHARTBOOST, AppUtilsKt.singletonList("com.chartboost.sdk.view.CBImpressionActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), createPlayerConfig(adNetworkParams));
		return new FeatureManager(adRequestInfo);
	}

	public static AdEventHandler createPlayerConfig(AdNetworkParams adNetworkParams) {
		PlayerParams playerParams = new PlayerParams(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL, AdDataType.JSON, adNetworkParams.getCoroutineScope(), AdObjectType.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER, Dispatchers.getDefault(), Dispatchers.getMain(), null, PlayerConfigOwner.AD, null);
		return new ExoPlayerAdapter(playerParams);
	}

	@Override
	public JSONObject getJsonData(Object response) {
		JSONObject payload = null;
		MetaDataExtractor<?> extractor = adWrapper.getMetaDataExtractor();
		if (extractor == null) {
			return payload;
		}

		Object metaData = extractor.getData();
		if (metaData != null) {
			return (JSONObject) metaData;
		}
		return payload;
	}

	public Object getAdData(Object ad) {
		return null;
	}

	@Override
	public void onAdLoaded(Object data) {
		super.onAdLoaded(data);
		// Runs after super.onAdLoaded, so the wrapper has already extracted the ad's data.
		sendAdEvent(data, "onAdLoaded");
	}

	public final void initChartboostController() {
		// The cast assumes the adapter registered for Chartboost interstitials is a
		// ChartboostAdController.
		chartboostController = (ChartboostAdController) AdapterManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
	}

	public final void sendAdEvent(Object response, String scenario) {
		// The scenario name tells the extractor whether the load path or the display path sent the
		// event.
		AdDisplayEvent displayEvent = new AdDisplayEvent(
				getAdNetworkParams().getCoroutineScope(), AdObjectType.CHARTBOOST_INTERSTITIAL_JSON_WEBVIEW, response, chartboostController.getConfigDetails().getJsonMD().intValue(), verificationManager, ChartboostInterstitialController.class, scenario, null);
		getWebViewExtractor().extract(displayEvent);
	}

	@Override
	public void onAdReady(Object data, MediatorExtraData mediatorExtraData) {
		// adData and adWrapper hold the same object; activity names are null when the feature
		// manager or its params are missing.
		adData = adWrapper = new ChartboostAdData(data, getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, mediatorExtraData, AdContentType.INTERSTITIAL_AD_JSON, (ChartboostAdHolder) getAdNetworkParams().getMetaDataExtractor());
	}

	public Object getAdPayload(Object data, String scenario) {
		MetaDataExtractor<?> extractor = (MetaDataExtractor<?>) getAdNetworkParams().getMetaDataExtractor();
		if (extractor != null) {
			return extractor.getData();
		}
		return null;
	}

	@Override
	public void onAdDisplayed(Object data) {
		super.onAdDisplayed(data);
		// Looks for a SurfaceView in the current activity; the player event is sent only if one
		// exists.
		View surfaceView = ViewFinder.findView(ActivityProvider.getCurrentActivity(), new String[]{"android.view.SurfaceView"});
		if (surfaceView != null) {
			getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, surfaceView);
		}
		sendAdEvent(data, "onAdDisplayed");
	}
}
