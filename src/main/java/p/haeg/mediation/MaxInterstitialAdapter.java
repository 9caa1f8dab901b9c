/*
 * Stands between a MaxInterstitialAd and the publisher's MaxAdListener: attachListener puts
 * adListener on the ad, and detachListener gives the ad back the publisher's listener. Every
 * callback is forwarded to that listener when one was given; load, display, close and click also
 * reach the network handler in adapter, which is set only when the background lookup started by a
 * load succeeds.
 */
package p.haeg.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Wraps the listener of a MAX interstitial: on load it resolves the network that served the ad, and it tells that
 * network's handler of the display and the close before the publisher's listener hears them.
 */
public class MaxInterstitialAdapter extends BaseAdAdapter2<MaxInterstitialAd> {

    /**
     * Null when the params carry no MaxAdListener; callbacks then reach only the handler.
     */
    public MaxAdListener listener;

    public final MaxAdListener adListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            release();
            if (adRef == null || adRef.get() == null) {
                return;
            }
            adUnitId = ad.getAdUnitId();
            MediatorExtraData extraData = new MediatorExtraData(AdSdk.MAX, adRef.get(), AdFormat.INTERSTITIAL, adUnitId);
            extraData.setCreativeId(ad.getCreativeId());
            extraData.setCredentials(MaxAdHelper.INSTANCE.getCredentials(ad));
            // A bid of the host's in-app bidding names its adapter in its "adapter_class" credential.
            String bidAdapterClassName = inAppBidding != null && extraData.getCredentials() != null
                    ? extraData.getCredentials().getString("adapter_class") : null;
            // Without in-app bidding or that credential, the class name is read from the ad.
            String adapterClassName = bidAdapterClassName != null ? bidAdapterClassName : MaxAdHelper.INSTANCE.getAdapterClassName(ad);
            // The network is resolved in the background; the publisher hears of the load on the main thread after it.
            AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
                // Checked again because the ad may be gone by the time the background task runs.
                if (adRef == null || adRef.get() == null) {
                    return;
                }
                adPlacement = getAdNetworkAdapter(createAdapterParams(ad, extraData, adapterClassName));
                // When reportMissingAdapter returns true, the task returns before adapter is set.
                if (reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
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
        public void onAdDisplayed(MaxAd ad) {
            // MAX's display is the ad's impression: the handler hears both before the publisher's listener.
            if (adapter != null) {
                // A display that comes before the lookup sets adapter reaches only the publisher.
                adapter.onAdDisplayed(ad);
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (adapter != null) {
                // The handler hears of the close before the publisher's onAdHidden.
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Load and display failures go only to the publisher; the handler never hears of them.
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, error);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, error);
            }
        }
    };

    public MaxInterstitialAdapter(MediationParams params) {
        super(params);
        // instanceof is also false for null, so a missing listener leaves the field null.
        if (params.getListener() instanceof MaxAdListener) {
            this.listener = (MaxAdListener) params.getListener();
        }
        reload();
    }

    @Override
    public void attachListener() {
        // With no publisher's listener to forward to, the ad keeps the listener it had.
        if (listener != null && adRef.get() != null) {
            adRef.get().setListener(adListener);
        }
    }

    @Override
    public void detachListener() {
        if (adRef != null && adRef.get() != null && listener != null) {
            // Gives the publisher's listener back to the ad, so its callbacks no longer pass
            // through adListener.
            adRef.get().setListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object getListenerForSdk() {
        // The listener the SDK hands to the ad is the wrapper, not the publisher's.
        return adListener;
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }

    @Override
    public void destroy() {
        // Detaching first, while listener is still set, hands the ad back to the publisher's
        // listener; listener is cleared only after super.destroy.
        detachListener();
        super.destroy();
        listener = null;
    }
}
