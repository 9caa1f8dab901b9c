package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class IronSourceRewardedAdapter2 extends BaseAdapter {
	public IronSourceRewardedAdapter rewardedConfig;

	public IronSourceRewardedAdapter2(AdNetworkParams adNetworkParams) {
		super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventsHandler(), adNetworkParams.getAdIdentifier(), AdSdk.IRONSOURCE, AdNetworkNameMapper.Companion.get(), AdFormat.REWARDED, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), null)));
		// Sets rewardedConfig before init() so it is in place for setupAdHandler, which passes it
		// into the handler. dispatchDisplayedCallback also reads it.
		initRewardedConfig();
		init(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
	}

	@Override
	public JSONObject getJsonData(Object mainAdObject) {
		var extractor = adHandler.getExtractor();
		if (extractor != null) {
			Object data = extractor.getData();
			if (data != null) {
				// Extractor data is cast to JSONObject, so any other type throws here. A missing
				// extractor or missing data gives null.
				return (JSONObject) data;
			}
		}
		return null;
	}

	@Override
	public Object getNullableAdView(Object mainAdObject) {
		return null;
	}

	@Override
	public VerificationStatus getVerificationStatus() {
		// When ironSource itself mediates, there is no wait for diagnosis. Any other mediator
		// waits, which pairs with the not-verified report in onAdLoaded.
		if (getAdNetworkParams().getMediatorExtraData().getMediatorSdk() == AdSdk.IRONSOURCE) {
			return VerificationStatus.DO_NOT_WAIT;
		}
		return VerificationStatus.WAIT_FOR_DIAGNOSING;
	}


	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		// Under a mediator other than ironSource, the ad is reported as not verified at load with
		// AD_VALIDATED_ON_DISPLAY, since validation happens when it is shown.
		if (getAdNetworkParams().getMediatorExtraData().getMediatorSdk() != AdSdk.IRONSOURCE) {
			getAdNetworkParams().getVerificationReporter().reportNotVerified(getAdNetworkParams().getMediatorExtraData().getView(), AdFormat.REWARDED, AdSdk.IRONSOURCE, getAdNetworkParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getAdInfo(), getAdNetworkParams().getExtraInfo());
		}
	}

	@Override
	public Object resolveAdObject(Object mainAdObject, String mainAdObjectId) {
		return mainAdObject;
	}

	public final void initRewardedConfig() {
		rewardedConfig = (IronSourceRewardedAdapter) AdapterManager.getInstance().getAdapter(AdSdk.IRONSOURCE, AdFormat.REWARDED);
	}

	@Override
	public void setupAdHandler(Object offersWall, MediatorExtraData d) {
		// The handler gets a null identifier when there is no ad info holder or no ad info.
		adHandler = new IronSourceRewardedAdHandler(offersWall, getAdInfoHolder() != null && getAdInfoHolder().getAdInfo() != null ? getAdInfoHolder().getAdInfo().getIdentifier() : null, d, rewardedConfig);
	}

	@Override
	public void onAdShown(Object adObject) {
		updateDisplayedAd(adObject);
		getEventDispatcher().dispatch(AdEvent.ON_AD_DISPLAYED, adObject);
		Activity activity = null;
		// A shown Activity is used directly; otherwise the current activity is used, which can be
		// null.
		if(adObject instanceof Activity){
			activity = (Activity) adObject;
		}else {
			activity = ActivityProvider.getCurrentActivity();
		}
		adHandler.setActivity(activity);
		getEventDispatcher().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
		dispatchDisplayedCallback(activity);
	}

	public final void dispatchDisplayedCallback(Activity activity) {
		getDisplayEventHandler().handle(
				new AdDisplayEvent(
						getAdNetworkParams().getAdIdentifier(),
						AdObjectType.IRONSOURCE_REWARDED_WEBVIEW,
						activity,
						rewardedConfig.getConfig().getJsonMD(),
						eventCallback,
						IronSourceRewardedAdapter2.class,
						"onAdDisplayed",
						null
				));
	}
}
