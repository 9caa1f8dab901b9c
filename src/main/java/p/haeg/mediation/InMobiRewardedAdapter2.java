/*
 * Wraps an InMobi rewarded ad, which InMobi serves as an InMobiInterstitial, so that this SDK sees
 * the ad's lifecycle while the publisher still gets every callback. The publisher's listener is
 * read from the ad by reflection and kept in listener. attachListener puts internalListener on the
 * ad in its place, and detachListener gives the ad back the publisher's listener. Each internal
 * callback first informs controller where the event concerns it (load, display, click, dismissal)
 * and then forwards it to the publisher. controller is set only after a successful load for which
 * an adapter exists, so until then the null checks skip it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.Map;

public class InMobiRewardedAdapter2 extends BaseAdAdapter2<InMobiInterstitial> {
	/**
	 * The publisher's own listener. It is null when none was found or after detachListener, so
	 * every callback checks it before forwarding.
	 */
	public InterstitialAdEventListener listener = null;
	/** The handler of the loaded ad's network, as the base keeps it in {@code adapter}. */
	public AdNetworkHandler controller;

	public InMobiRewardedAdapter2(MediationParams adNetworkParams) {
		super(adNetworkParams);
		// The publisher's listener is taken before reload(), whose detach puts it back on the ad.
		createRewardedListener();
		reload();
	}

	@Override
	public Object resolveAdObject() {
		// No ad object is resolved here, because the ad itself is held in adRef.
		return null;
	}

	public final InterstitialAdEventListener internalListener = new InterstitialAdEventListener() {

		@Override
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial,
								   InMobiAdRequestStatus inMobiAdRequestStatus) {
			if (listener != null) {
				listener.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			release();

			// The network name comes from the bid's buyerName: a bid info of {"buyerName":"X"}
			// gives "X", while a missing bid info, or one without that key, gives the InMobi name.
			String adNetworkName = adMetaInfo.getBidInfo() != null ? adMetaInfo.getBidInfo().optString("buyerName", AdSdk.INMOBI.getName()) : AdSdk.INMOBI.getName();
			MediatorExtraData extraData = createMediatorData(adRef.get(), null, null);
			extraData.setCreativeId(adMetaInfo.getCreativeID());
			extraData.setAdNetworkSdk(AdSdk.INMOBI);
			AdObjectHolder adapter = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(adRef.get(), extraData, adNetworkName));
			// With no adapter for the network, the publisher's listener still hears of the load,
			// and the method returns before controller is set.
			if (reportMissingAdapter(adapter, AdFormat.REWARDED)) {
				if (listener != null) {
					listener.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
				}
				return;
			}
			// The handler is stored both in the base's adapter field and in controller, so later
			// callbacks and the base class reach the same object.
			InMobiRewardedAdapter2.this.adapter = controller = adapter.getAdNetworkHandler();
			if (controller != null) {
				controller.onAdLoaded(adapter.getOrCreateAdObject());
			}
			if (listener != null) {
				listener.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
			}
		}

		@Override
		public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			if (listener != null) {
				listener.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
			}
		}

		@Override
		public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
			if (listener != null) {
				listener.onAdWillDisplay(inMobiInterstitial);
			}
		}

		@Override
		public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			// The controller hears of the display first, then of the shown ad, and only after that
			// is the publisher told.
			if (controller != null) {
				controller.onAdDisplayed(adRef.get());
				controller.onAdShown();
			}
			if (listener != null) {
				// The publisher's display callback is passed through SpecialsBridge instead of
				// being called on the listener directly.
				SpecialsBridge.inmobiOnInterstitialAdDisplayed(listener, inMobiInterstitial, adMetaInfo);
			}
		}

		@Override
		public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
			if (listener != null) {
				listener.onAdDisplayFailed(inMobiInterstitial);
			}
		}

		@Override
		public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
			if (controller != null) {
				// Close is reported before stop.
				controller.onAdClosed();
				controller.onStop();
			}
			if (listener != null) {
				listener.onAdDismissed(inMobiInterstitial);
			}
		}

		@Override
		public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
			if (listener != null) {
				listener.onUserLeftApplication(inMobiInterstitial);
			}
		}

		@Override
		public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial,
									  Map<Object, Object> rewardParams) {
			if (listener != null) {
				listener.onRewardsUnlocked(inMobiInterstitial, rewardParams);
			}
		}

		@Override
		public void onAdClicked(InMobiInterstitial inMobiInterstitial,
								Map<Object, Object> clickParams) {
			if (controller != null) {
				controller.onAdClicked();
			}
			if (listener != null) {
				listener.onAdClicked(inMobiInterstitial, clickParams);
			}
		}

		@Override
		public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
			// The listener base class's own impression handling runs before the publisher's.
			super.onAdImpression(inMobiInterstitial);
			if (listener != null) {
				listener.onAdImpression(inMobiInterstitial);
			}
		}

		@Override
		public void onRequestPayloadCreated(byte[] bytes) {
			super.onRequestPayloadCreated(bytes);
			if (listener != null) {
				listener.onRequestPayloadCreated(bytes);
			}
		}

		@Override
		public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
			super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
			if (listener != null) {
				listener.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
			}
		}
	};

	public void createRewardedListener() {
		// The publisher's listener is looked up on the ad held in adRef, and whatever the lookup
		// returns replaces listener.
		listener = ReflectionUtils.findObject(AdObjectType.INMOBI_REWARDED_LISTENER, InterstitialAdEventListener.class, adRef.get(), 3);
	}

	@Override
	public void attachListener() {
		if (adRef != null && adRef.get() != null) {
			// Taken from the ad before the wrapper replaces it: at construction and after each detach.
			if (listener == null) {
				createRewardedListener();
			}
			// From here on, InMobi calls internalListener, which forwards each event to listener.
			adRef.get().setListener(internalListener);
		}
	}

	@Override
	public void detachListener() {
		if (adRef != null && adRef.get() != null) {
			// The publisher's listener must be put back before listener is nulled below, or the ad
			// would be left with no listener.
			adRef.get().setListener(listener);
		}
		super.detachListener();
		listener = null;
	}

	public MediatorExtraData createMediatorData(InMobiInterstitial adObject, String adUnitId, Object arbitraryData) {
		// The unit id is the ad's placement id as decimal text. The adUnitId and arbitraryData
		// arguments are not used.
		return new MediatorExtraData(AdSdk.INMOBI, adObject, AdFormat.REWARDED, String.valueOf(adObject.getPlacementId()));
	}
}
