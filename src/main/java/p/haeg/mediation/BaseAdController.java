/*
 * Runs the shared verification flow for a mediated ad. A subclass's onAdReady must set adData
 * before initAdReporter builds the reporter and attaches it to the WebView handler. When the ad
 * loads, its VAST content is encoded and each URL in it is checked against UrlRuleMatcher rules,
 * and the result goes to the AdResult, the event bus and any event listener. The blocking and
 * reporting fields are shared with the WebView callback. An event-bus subscription force-closes a
 * fullscreen ad that stays past its time limit.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseAdController extends BaseAdAdapter {

	public BlockReason blockingReason = null;
	public BlockReason reportingReason = null;

	public AdWrapper adData;

	public AdReporter adReporter;

	/**
	 * Callback given to the WebViewHandler; isAdBlocked and isReported read the same fields that
	 * checkBlockReason sets, so both detection paths see one shared state.
	 */
	public final AdBlockCallback adEventListener = new AdBlockCallback() {
		@Override
		public void onAdBlocked(WeakReference<WebView> webViewRef, Set<AdBlockReason> reasons) {
			handleAdBlocked();
			getEventBus().dispatch(AdEvent.ON_AD_BLOCKED, reasons.toArray(new AdBlockReason[reasons.size()]));

			// A block raised from the WebView reports no report reasons, so an empty set is
			// passed.
			notifyAdBlockResult(webViewRef.get(), reasons, new HashSet<>());
		}

		@Override
		public boolean isAdBlocked() {
			return blockingReason != null;
		}

		@Override
		public void onVideoAdTypeExtracted() {
			getEventBus().dispatch(AdEvent.ON_AD_TYPE_EXTRACTED, AdCreativeType.VIDEO);
		}

		@Override
		public void clearAd() {
			clearAdObject();
		}

		@Override
		public void onAdBlockResult(WeakReference<WebView> webViewRef, Set<AdBlockReason> reasons, Set<AdBlockReason> actualReportedReason) {
			notifyAdBlockResult(webViewRef.get(), reasons, actualReportedReason);
		}

		@Override
		public boolean isReported() {
			return reportingReason != null;
		}

	};
	public UrlRuleMatcher blockReasonProvider;
	public AdFormat adFormat;
	public final WebViewHandler verificationManager;
	public AdResult adResult;
	public EventData<Long> fullscreenLimitHandler;

	/**
	 * Field initializers, including adEventListener, run after super returns and before this body,
	 * so the listener is non-null when handed to the WebViewHandler; adFormat must be read before
	 * that call.
	 */
	public BaseAdController(AdNetworkParams adNetworkParams, FeatureManager featureManager) {
		super(adNetworkParams, featureManager);
		initFullscreenLimit();
		adFormat = featureManager.getFeaturesParams().getAdFormat();
		blockReasonProvider = new UrlRuleMatcher();
		verificationManager = new WebViewHandler(adEventListener,
				adFormat,
				adNetworkParams.getMediatorExtraData().getAdObject(),
				blockReasonProvider,
				false);
		// Starts as UNKNOWN; getAdResult merges in the WebViewHandler's own result on each call.
		adResult = new AdResult(AdStateResult.UNKNOWN);
	}

	@Override
	public void release() {
		// adData is assigned only by a subclass's onAdReady, which must have run before this and
		// the other adData calls.
		adData.release();
	}

	@Override
	public AdResult getAdResult() {
		return adResult.merge(verificationManager.getAdResult());
	}

	@Override
	public AdSdk getAdSdk() {
		return adData.getAdSdk();
	}

	@Override
	public VerificationStatus getVerificationStatus() {
		return VerificationStatus.WAIT_FOR_DIAGNOSING;
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

	@Override
	public void onAdLoaded(Object ad) {
		// The wrapper loads its data before onAdResponse reads the VAST content from it.
		verificationManager.onAdLoaded();
		adData.onAdLoaded(ad);
		onAdResponse(ad, adData.getVastContent());
	}

	public final void initFullscreenLimit() {
		// Routes the fullscreen time-limit event to onFullscreenLimitExceeded; destroy
		// unsubscribes this same object.
		fullscreenLimitHandler = new EventData<>(
				AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
				this::onFullscreenLimitExceeded
		);
		getEventBus().subscribe(fullscreenLimitHandler);
	}

	@Override
	public void onAdShown() {
		adReporter.onAdShown();
	}

	public void onAdReady(Object ad, MediatorExtraData mediatorExtraData, DataEnricher dataEnricher) {
		// Must come first: it sets adData, which initAdReporter passes to the reporter.
		onAdReady(ad, mediatorExtraData);
		initAdReporter(mediatorExtraData.getAdUnitId(), dataEnricher);
	}

	public abstract void onAdReady(Object ad, MediatorExtraData mediatorExtraData);

	public final void initAdReporter(String extractedAdUnitId, DataEnricher dataEnricher) {
		adReporter = new AdReporter(
				createAdRequestInfo(extractedAdUnitId),
				adData,
				dataEnricher,
				adFormat,
				getAdNetworkParams().getMediatorExtraData().getAdObject(),
				getEventBus(),
				getAdNetworkParams().getAdListener() != null,
				MibeFenState.INSTANCE.getConfiguration()
		);
		adReporter.setup(
				extractedAdUnitId,
				adData,
				adData.getAdContentType(),
				dataEnricher
		);
		verificationManager.attach(adData, adReporter);
	}

	public final AdParams createAdRequestInfo(String extractedAdUnitId) {
		AdParams adRequestInfo = new AdParams(extractedAdUnitId, adData.getAdSdk());
		adRequestInfo.setAdFormat(adFormat);
		// The content format is NATIVE whatever adFormat holds.
		adRequestInfo.setContentFormat(AdFormat.NATIVE);
		adRequestInfo.setMediatorAdUnitId(adData.getMediatorAdUnitId());
		adRequestInfo.setMediatorSdk(adData.getMediatorSdk());
		return adRequestInfo;
	}

	public void onAdResponse(Object adObject, String vastContent) {
		try {
			// Without VAST content nothing can be scanned, so the listener is told the ad is not
			// verified, with reason AD_VALIDATED_ON_DISPLAY.
			if (vastContent == null) {
				if (getAdNetworkParams().getEventListener()!=null) {
					getAdNetworkParams().getEventListener().reportNotVerified(
							getAdNetworkParams().getMediatorExtraData().getAdObject(),
							adFormat,
							adData.getAdSdk(),
							getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
							DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
							getAdNetworkParams().getExtras(),
							getAdNetworkParams().getAdListener()
					);
				}
				return;
			}
			String encodedContent = ContentEncoder.encode(vastContent);
			JSONObject adResponseJson = new JSONObject();
			adResponseJson.put("ge_vast_content", encodedContent);
			adReporter.reportAdResponse(adObject, adResponseJson);
			// URLs are pulled from the encoded content, which is the same text sent in the report.
			checkBlockReason(adObject, adResponseJson, ContentEncoder.extractUrls(encodedContent));
		} catch (XmlPullParserException | IOException | JSONException e) {
			Logger.logException(e);
		}
	}

	public final void checkBlockReason(Object adObject, JSONObject jsonObject, Set<String> urlSet) {
		if (blockingReason != null) return;

		boolean sentBlockEvent = blockingReason != null;
		boolean sentReportEvent = reportingReason != null;

		// Once markAsBlocked has run on a wrapper such as MediatorAdWrapper, this returns false
		// and no further scans happen.
		if (!adData.shouldVerify()) return;

		try {
			Set<AdBlockReason> blockReasons = new HashSet<>();
			Set<AdBlockReason> reportReasons = new HashSet<>();
			Set<String> urlsToIgnore = new HashSet<>();

			for (String url : urlSet) {
				// After destroy sets the provider to null, the scan returns without recording any
				// result.
				if (blockReasonProvider == null) return;

				BlockReason blockReason = blockReasonProvider.checkUrl(url);
				if (urlsToIgnore.contains(url)) continue;

				// Only these two actions record anything; any other action leaves the URL
				// unflagged.
				switch (blockReason.getAction(false)) {
					case BLOCK_AND_SEND:
						// The field keeps only the first matching rule, while the set collects
						// every distinct reason found in this scan.
						if (blockingReason == null) {
							blockingReason = blockReason;
						}
						blockReasons.add(blockReason.getAdBlockReason());
						break;
					case REPORT_AND_SEND:
						if (reportingReason == null) {
							reportingReason = blockReason;
						}
						reportReasons.add(blockReason.getAdBlockReason());
						break;
				}

				urlsToIgnore.add(url);
			}

			adResult.blockReasons.addAll(blockReasons);
			adResult.reportReasons.addAll(reportReasons);

			// For example, with one REPORT_AND_SEND match and no block match, the state first
			// moves to VERIFIED and the step below then applies REPORTED.
			if (blockReasons.isEmpty()) {
				adResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
				if (getAdNetworkParams().getEventListener()!=null) {
					getAdNetworkParams().getEventListener().onAdVerified(
							getAdNetworkParams().getMediatorExtraData().getAdObject(),
							adFormat,
							adData.getAdSdk(), getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
							getAdNetworkParams().getAdListener(),
							getAdNetworkParams().getExtras()
					);
				}
			} else {
				if (!sentBlockEvent) {
					adReporter.reportReason(adObject, jsonObject, blockingReason, true, false);
				}
				// Order matters: the ad object is cleared and marked blocked before the WebView is
				// reported and stopped, and the block event is dispatched last.
				clearAdObject();
				adResult.changeAdStateIfNeeded(AdStateResult.BLOCKED);
				adData.markAsBlocked();
				adReporter.reportBlockedWebView(new WeakReference<>(verificationManager.getWebView()));
				verificationManager.stop();
				handleAdBlocked();
				getEventBus().dispatch(AdEvent.ON_AD_BLOCKED, blockReasons.toArray(new AdBlockReason[blockReasons.size()]));
			}

			if (!reportReasons.isEmpty()) {
				// The report-reason event goes out once, whether or not a block was also found.
				if (!sentReportEvent) {
					adReporter.reportReason(adObject, jsonObject, reportingReason, false, false);
				}
				adResult.changeAdStateIfNeeded(AdStateResult.REPORTED);
			}

			// Runs on every path through the scan, even when both sets are empty.
			notifyAdBlockResult(adObject, blockReasons, reportReasons);

		} catch (JSONException e) {
			Logger.logException(e);
		}
	}

	public final void notifyAdBlockResult(Object ad, Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportedReasons) {
		// Does nothing when no event listener is set; the creative id is looked up from the given
		// ad.
		if (getAdNetworkParams().getEventListener()!=null) {
			getAdNetworkParams().getEventListener().onAdAnalyzed(
					getAdNetworkParams().getMediatorExtraData().getAdObject(),
					adFormat,
					adData.getAdSdk(), adData.getCreativeId(ad),
					adData.getAdUnitId(),
					getAdNetworkParams().getExtras(),
					getAdNetworkParams().getAdListener(),
					blockReasons,
					reportedReasons
			);
		}
	}

	/** Clears the blocked ad's WebView, so its creative is no longer shown. */
	public void handleAdBlocked() {
		verificationManager.blockContent();
	}

	@Override
	public void destroy() {
		// The reporter and wrapper are torn down first, because the following steps drop the
		// references they use.
		adReporter.destroy();
		adData.clear();
		verificationManager.destroy();
		blockReasonProvider = null;
		adResult.releaseResources();
		// Unsubscribing stops any later time-limit event from calling into this controller after
		// teardown.
		getEventBus().unsubscribe(fullscreenLimitHandler);
		fullscreenLimitHandler = null;
		blockingReason = null;
		reportingReason = null;
		super.destroy();
	}

	/**
	 * Stops verification, reports the timeout, and announces a single
	 * APP_EXPERIENCE_FORCE_CLOSE_AD block with no report reasons; the creative id is requested
	 * with a null ad.
	 */
	public Unit onFullscreenLimitExceeded(Long timeout) {
		verificationManager.stop();
		adReporter.reportForceClose(timeout);
		getEventBus().dispatch(AdEvent.ON_AD_BLOCKED, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD});

		Set<AdBlockReason> blockReasons = new HashSet<>();
		blockReasons.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);

		if (getAdNetworkParams().getEventListener()!=null) {
			getAdNetworkParams().getEventListener().onAdAnalyzed(
					getAdNetworkParams().getMediatorExtraData().getAdObject(),
					adFormat,
					adData.getAdSdk(), adData.getCreativeId(null),
					adData.getAdUnitId(),
					getAdNetworkParams().getExtras(),
					getAdNetworkParams().getAdListener(),
					blockReasons,
					new HashSet<>()
			);
		}
		// Returns Unit because the handler is passed as a Kotlin function.
		return Unit.INSTANCE;


	}
}
