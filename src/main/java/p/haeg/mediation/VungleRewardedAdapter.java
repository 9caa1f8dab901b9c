/*
 * Adapts Vungle rewarded ads to the shared ad network adapter. The constructor builds a
 * FeatureManager from the Vungle SDK, its ad activity class and the mediator's unit id, then loads
 * the Vungle rewarded config and binds the ad object. When an ad loads, it is reported as not
 * verified, because validation happens on display. On display, the adapter publishes the activity
 * and hands the ad's WebView to webViewHandler, polling for it if it is not yet in the view tree.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Unit;

public class VungleRewardedAdapter extends BaseAdNetworkAdapter {

	public VungleAdapterConfig vungleAdapterConfig;

	public VungleRewardedAdapter(AdNetworkParams adNetworkParams) {
		super(
				adNetworkParams,
				new FeatureManager(
						new AdRequestParams2(
								adNetworkParams.getEventBus(),
								adNetworkParams.getCoroutineScope(),
								AdSdk.VUNGLE,
								AppUtilsKt.singletonList("com.vungle.ads.internal.ui.VungleActivity"),
								AdFormat.REWARDED,
								adNetworkParams.getMediatorExtraData().getMediatorSdk(),
								adNetworkParams.getMediatorExtraData().getAdUnitId(),
								null
						)
				),
				false
		);
		// The config must be loaded before display, because onAdDisplayed reads its poller
		// details; pauseRenderer reloads it the same way.
		loadAdapterConfig();
		bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
	}

	@Override
	public void bindAd(Object adObject, MediatorExtraData extraData) {
		this.adInstance = new VungleAd(
				adObject,
				getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null,
				extraData,
				AdFormat.REWARDED,
				(AdFormatInfo) getAdNetworkParams().getMetaDataExtractor()
		);
	}

	@Override
	public void pauseRenderer() {
		loadAdapterConfig();
	}

	@Override
	public VerificationStatus getVerificationStatus() {
		return VerificationStatus.WAIT_FOR_DIAGNOSING;
	}

	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		// With no event listener, nothing is reported and the load passes silently.
		if (getAdNetworkParams().getEventListener() != null) {
			getAdNetworkParams().getEventListener().reportNotVerified(
					getAdNetworkParams().getMediatorExtraData().getAdObject(),
					AdFormat.REWARDED,
					AdSdk.VUNGLE,
					getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
					DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
					getAdNetworkParams().getExtras(),
					getAdNetworkParams().getAdListener()
			);
		}
	}

	public final void loadAdapterConfig() {
		vungleAdapterConfig = (VungleAdapterConfig) AdapterManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.REWARDED);
	}

	@Override
	public void onAdDisplayed(Object adObject) {
		super.onAdDisplayed(adObject);
		if (!ClassUtils.isClassAvailable("com.vungle.ads.internal.ui.VungleActivity")) {
			return;
		}
		try {
			// A displayed Activity is used directly; any other object falls back to the current
			// foreground activity.
			Activity activity = (adObject instanceof Activity) ? (Activity) adObject : ActivityProvider.getCurrentActivity();
			getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
			adInstance.updateActivity(activity);
			WebView webView = WebViewUtils.findWebViewIn(activity.getWindow().getDecorView());
			if (webView != null) {
				webViewHandler.onSuccess(webView);
				return;
			}
			// The ad's WebView is not attached yet, so keep polling the activity for it.
			RefDynamicPollerConfigAdNetworksDetails details = vungleAdapterConfig.getDynamicPollerDetails();
			// Each poll walks the decor view again, so a WebView attached after display is still
			// found; the delay, timeout and multiplier come from the Vungle rewarded config.
			DynamicPoller.create(new PollerParams(details.getInitialDelayMS(), details.getTimeoutMS(), details.getDelayMultiplayer(), getAdNetworkParams().getCoroutineScope(), kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.Dispatchers.getMain(), "VungleRewardedMraidAdNetwork_dmp_pref_key", "VungleRewardedMraidAdNetwork"), () -> {
				return WebViewUtils.findWebViewIn(activity.getWindow().getDecorView());
			}, adView -> {
				// A null result is ignored, so webViewHandler only receives a WebView that was
				// found.
				if (adView != null) webViewHandler.onSuccess(adView);
				return Unit.INSTANCE;
			});
		} catch (Exception e) {
			// Any failure, such as a null activity or a missing config, is logged instead of
			// escaping the display callback.
			Logger.logException(e);
		}
	}
}
