/*
 * Stands between a MaxRewardedAd and the publisher's MaxRewardedAdListener in the same way as the
 * interstitial adapter: attachListener sets adListener on the ad, detachListener swaps it back,
 * and a load starts a background lookup of the serving network's handler. On display it also
 * creates the reward interceptor in rewardController, and a reward reaches the publisher only when
 * tryShow accepts the ad.
 */
package p.haeg.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Wraps the listener of a MAX rewarded ad: on load it resolves the network that served the ad, and it tells that
 * network's handler of the display and the close before the publisher's listener hears them. Once shown, a
 * {@link MaxRewardInterceptor} can give the publisher the reward of an ad that is force closed; a reward of a blocked
 * ad, or one already given, is not passed on.
 */
public class MaxRewardedAdapter extends BaseAdAdapter2<MaxRewardedAd> {

    /**
     * Null when the params carry no MaxRewardedAdListener; rewards and other callbacks are then
     * not forwarded.
     */
    public MaxRewardedAdListener listener;

    public final MaxRewardedAdListener adListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            release();
            if (adRef == null || adRef.get() == null) {
                return;
            }
            adUnitId = ad.getAdUnitId();
            MediatorExtraData extraData = new MediatorExtraData(AdSdk.MAX, adRef.get(), AdFormat.REWARDED, adUnitId);
            extraData.setCreativeId(ad.getCreativeId());
            extraData.setCredentials(MaxAdHelper.INSTANCE.getCredentials(ad));
            // A bid of the host's in-app bidding names its adapter in its "adapter_class" credential.
            String bidAdapterClassName = inAppBidding != null && extraData.getCredentials() != null
                    ? extraData.getCredentials().getString("adapter_class") : null;
            // Without in-app bidding or that credential, MaxAdHelper reads the class name from the
            // ad.
            String adapterClassName = bidAdapterClassName != null ? bidAdapterClassName : MaxAdHelper.INSTANCE.getAdapterClassName(ad);
            AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
                // The ad may be gone by the time the task runs, and then no handler is looked up.
                if (adRef == null || adRef.get() == null) {
                    return;
                }
                adPlacement = getAdNetworkAdapter(createAdapterParams(ad, extraData, adapterClassName));
                // When reportMissingAdapter returns true, this load sets no adapter, so the
                // display step skips the handler and the interceptor.
                if (reportMissingAdapter(adPlacement, AdFormat.REWARDED)) {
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
            if (adapter != null) {
                // The reward interceptor must exist before the handler hears of the display, which may close the ad.
                AdEventParams<MaxRewardedAdListener> rewardParams = new AdEventParams<>(new WeakReference<>(ad), eventBus);
                // The listener is held weakly and may be null, as when the params carried no
                // rewarded listener.
                rewardParams.setListenerReference(new WeakReference<>(listener));
                // Made only when a handler exists, so without one rewardController stays as it
                // was.
                rewardController = MaxRewardInterceptor.Companion.create(rewardParams);
                adapter.onAdDisplayed(ad);
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            // tryShow runs for every reward, even with no listener; a false result drops the
            // reward.
            if (tryShow(ad) && listener != null) {
                listener.onUserRewarded(ad, reward);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (adapter != null) {
                // The close goes to the handler first, then to the publisher.
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (adapter != null) {
                // Clicks go to the handler before the publisher.
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Failures reach only the publisher.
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

    public MaxRewardedAdapter(MediationParams params) {
        super(params);
        // A null or other listener type leaves the field null.
        if (params.getListener() instanceof MaxRewardedAdListener) {
            this.listener = (MaxRewardedAdListener) params.getListener();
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
            // Without a publisher's listener the ad's listener is left unchanged here.
            adRef.get().setListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object getListenerForSdk() {
        return adListener;
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }

    @Override
    public void destroy() {
        // detachListener must run before listener is cleared, since it sets that listener back on
        // the ad.
        detachListener();
        super.destroy();
        listener = null;
    }
}
