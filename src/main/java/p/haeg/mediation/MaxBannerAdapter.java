/*
 * Wraps a MAX banner view so its events pass through a proxy listener before reaching the app's
 * own listener. The constructor captures the app listener, from the params or else read off the
 * view, and then reloads. On load, the proxy builds extra data with the banner size and resolves
 * the mediated network adapter in the background. It hands that adapter the ad object and passes a
 * callback that forwards onAdLoaded on the main thread. detachListener puts the app listener back
 * on the view.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class MaxBannerAdapter extends BaseAdAdapter2<MaxAdView> {

	public MaxBannerAdapter(MediationParams params) {
		super(params);
		if (params.getListener() instanceof MaxAdViewAdListener) {
			this.listener = (MaxAdViewAdListener) params.getListener();
		}
		// Runs after the params check, so the view is read only as a fallback.
		loadListener();
		reload();
	}

	@Override
	public Object getListenerForSdk() {
		return adViewListener;
	}

	public void loadListener() {
		try {
			if (listener == null) {
				Object object = MaxAdHelper.INSTANCE.getAdListener(adRef.get());
				if (object instanceof MaxAdViewAdListener) {
					this.listener = (MaxAdViewAdListener) object;
				}
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void attachListener() {
		// The proxy is installed only when an app listener exists; otherwise the view keeps
		// whatever listener it had.
		if (listener != null) {
			adRef.get().setListener(adViewListener);
		}
	}

	public MediatorExtraData createAdResult(MaxAdView maxAdView, String methodName, Object methodResponse) {
		adUnitId = maxAdView.getAdUnitId();
		return new MediatorExtraData(AdSdk.MAX, maxAdView, AdFormat.BANNER, adUnitId);
	}

	public final MaxAdViewAdListener adViewListener = new MaxAdViewAdListener() {
		@Override
		public void onAdExpanded(final MaxAd ad) {

			if (listener != null) {
				listener.onAdExpanded(ad);
			}
		}

		@Override
		public void onAdCollapsed(final MaxAd ad) {
			if (listener != null) {
				listener.onAdCollapsed(ad);
			}
		}

		@Override
		public void onAdLoaded(final MaxAd ad) {
			release();
			// If the view reference is gone, the app listener never receives this onAdLoaded.
			if (adRef == null || adRef.get() == null) {
				return;
			}
			MediatorExtraData extraData = createAdResult(adRef.get(), null, null);
			// Size is optional; without it the extra data carries no AdSize.
			if (ad.getSize() != null) {
				extraData.setAdSize(new AdSize(AdFormat.BANNER, ad.getSize().getWidth(), ad.getSize().getHeight()));
			}
			// Resolve the mediated network in the background, then forward the load on the UI thread
			AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
				if (adRef == null || adRef.get() == null) {
					return;
				}
				extraData.setCreativeId(ad.getCreativeId());
				extraData.setCredentials(MaxAdHelper.INSTANCE.getCredentials(ad));
				String adapterClassName;
				// With in-app bidding, "adapter_class" from the credentials wins. MaxAdHelper is
				// asked only when that lookup returns null; null credentials give an empty name
				// instead.
				if (inAppBidding != null) {
					String adapterClassNameSafe = extraData.getCredentials() != null ? extraData.getCredentials().getString("adapter_class") : "";
					if (adapterClassNameSafe == null) {
						adapterClassName = MaxAdHelper.INSTANCE.getAdapterClassName(ad);
					} else {
						adapterClassName = adapterClassNameSafe;
					}
				} else {
					adapterClassName = MaxAdHelper.INSTANCE.getAdapterClassName(ad);
				}
				adPlacement = getAdNetworkAdapter(createAdapterParams(ad, extraData, adapterClassName));
				// Stops when no adapter placement could be resolved for this banner.
				if (reportMissingAdapter(adPlacement, AdFormat.BANNER)) {
					return;
				}
				adapter = adPlacement.getAdNetworkHandler();
				if (adapter != null) {
					adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
				}
			}), ignore -> ClassUtils.runOnMainThread(() -> {
				if (listener != null) {
					listener.onAdLoaded(ad);
				}
			}), ThreadMode.MAIN);
		}

		@Override
		public void onAdLoadFailed(final String adUnitId, final MaxError error) {
			if (listener != null) {
				listener.onAdLoadFailed(adUnitId, error);
			}
		}

		@Override
		public void onAdDisplayed(final MaxAd ad) {
			// The network adapter sees the display before the app listener does.
			if (adapter != null) {
				adapter.onAdDisplayed(ad);
			}
			if (listener != null) {
				listener.onAdDisplayed(ad);
			}
		}

		@Override
		public void onAdHidden(final MaxAd ad) {
			if (listener != null) {
				listener.onAdHidden(ad);
			}
		}

		@Override
		public void onAdClicked(final MaxAd ad) {
			if (listener != null) {
				listener.onAdClicked(ad);
			}
		}

		@Override
		public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
			if (listener != null) {
				listener.onAdDisplayFailed(ad, error);
			}
		}
	};

	@Override
	public void detachListener() {
		if (adRef != null && adRef.get() != null) {
			// Restores the app listener so the proxy stops receiving events.
			adRef.get().setListener(listener);
		}
		super.detachListener();
	}


	/**
	 * Stays null when neither the params nor the view yielded a MaxAdViewAdListener, which is why
	 * every forward checks it.
	 */
	public MaxAdViewAdListener listener;

	@Override
	public Object resolveAdObject() {
		return adRef.get();
	}
}
