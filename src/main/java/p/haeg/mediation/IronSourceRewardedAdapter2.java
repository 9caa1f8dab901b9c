/*
 * Controls an ironSource rewarded ad whose metadata arrives as JSON. The constructor builds the
 * feature manager from the ad network params, looks up the ironSource rewarded adapter config and
 * hands the ad to onAdReady. There an IronSourceRewardedAdHandler is created, which later supplies
 * the JSON. When ironSource is itself the mediator, verification does not wait. Under another
 * mediator the load is reported as not verified, and the check happens on display, where the ad's
 * activity is found and a webview extraction is started.
 */
package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class IronSourceRewardedAdapter2 extends JsonAdController {
	public IronSourceRewardedAdapter rewardedConfig;
	public IronSourceRewardedAdHandler adHandler;

	public IronSourceRewardedAdapter2(AdNetworkParams adNetworkParams) {
		super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.IRONSOURCE, AdNetworkNameMapper.INSTANCE.getIronSourceActivities(), AdFormat.REWARDED, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), null)));
		// rewardedConfig is set before the ad is handed on, because the handler created in
		// onAdReady(Object, MediatorExtraData) takes it as an argument.
		initRewardedConfig();
		onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
	}

	@Override
	public JSONObject getJsonData(Object mainAdObject) {
		var extractor = adHandler.getMetaDataExtractor();
		if (extractor != null) {
			Object data = extractor.getData();
			if (data != null) {
				// This cast assumes the handler's extractor produces a JSONObject. When there is
				// no extractor or no data, the result is null.
				return (JSONObject) data;
			}
		}
		return null;
	}

	public Object getNullableAdView(Object mainAdObject) {
		return null;
	}

	@Override
	public VerificationStatus getVerificationStatus() {
		// The verification wait depends on the mediator, not on the ad network, which is always
		// ironSource here.
		if (getAdNetworkParams().getMediatorExtraData().getMediatorSdk() == AdSdk.IRONSOURCE) {
			return VerificationStatus.DO_NOT_WAIT;
		}
		return VerificationStatus.WAIT_FOR_DIAGNOSING;
	}


	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		// The not-verified report is sent only under another mediator, and only when an event
		// listener exists.
		if (getAdNetworkParams().getMediatorExtraData().getMediatorSdk() != AdSdk.IRONSOURCE && getAdNetworkParams().getEventListener() != null) {
			getAdNetworkParams().getEventListener().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(), AdFormat.REWARDED, AdSdk.IRONSOURCE, getAdNetworkParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getExtras(), getAdNetworkParams().getAdListener());
		}
	}

	public Object resolveAdObject(Object mainAdObject, String mainAdObjectId) {
		// The main ad object is itself the ad to inspect.
		return mainAdObject;
	}

	public final void initRewardedConfig() {
		rewardedConfig = (IronSourceRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.IRONSOURCE, AdFormat.REWARDED);
	}

	@Override
	public void onAdReady(Object offersWall, MediatorExtraData d) {
		// adData and adHandler refer to the same handler. Activity class names are passed only
		// when both the feature manager and its params exist, and null otherwise.
		adData = adHandler = new IronSourceRewardedAdHandler(offersWall, getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null, d, rewardedConfig);
	}

	@Override
	public void onAdDisplayed(Object adObject) {
		super.onAdDisplayed(adObject);
		Activity activity = null;
		// An ad object that is an Activity is used directly; otherwise the current activity is
		// used.
		if(adObject instanceof Activity){
			activity = (Activity) adObject;
		}else {
			activity = ActivityProvider.getCurrentActivity();
		}
		adHandler.updateActivity(activity);
		getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
		dispatchDisplayedCallback(activity);
	}

	public final void dispatchDisplayedCallback(Activity activity) {
		// rewardedConfig must be non-null here, since its config supplies the JSON metadata for
		// the webview extraction.
		getWebViewExtractor().extract(
				new AdDisplayEvent(
						getAdNetworkParams().getCoroutineScope(),
						AdObjectType.IRONSOURCE_REWARDED_WEBVIEW,
						activity,
						rewardedConfig.getConfig().getJsonMD(),
						verificationManager,
						IronSourceRewardedAdapter2.class,
						"onAdDisplayed",
						null
				));
	}
}
