/*
 * Sits between the AdMob SDK and the publisher for one rewarded ad at a time. The host gets
 * loadCallback through getListenerForSdk. On a load, the ad goes into the weak adRef and the
 * serving network is resolved off the main thread. Back on the main thread, the publisher hears of
 * the load before fullScreenListener replaces the ad's callback. The fields adapter, adRef and
 * fullScreenCallback are shared by both callbacks and by destroy, which gives the publisher's
 * callback back to the ad.
 */
package p.haeg.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Watches an AdMob rewarded ad as {@link InterstitialAdWrapper} watches an interstitial: the host loads the ad with
 * the load callback this adapter gives, the network that served it is resolved, and the ad's full-screen events reach
 * that network's handler before the publisher's own callbacks. Once shown, a {@link GoogleRewardInterceptor} can give
 * the publisher the reward of an ad that is force closed.
 */
public class AdMobRewardedAdapter2 extends BaseAdAdapter2<RewardedAd> {

    /**
     * The publisher's load callback, set only when the mediation listener is a
     * RewardedAdLoadCallback; while it is null, load events are not forwarded.
     */
    public RewardedAdLoadCallback loadListener;
    /**
     * The publisher's full-screen callback as read from the ad after its load; fullScreenListener
     * passes every event on to it.
     */
    public FullScreenContentCallback fullScreenCallback;

    /**
     * Handed to the host SDK by getListenerForSdk, so the ad loads through this callback rather
     * than through the publisher's.
     */
    public final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            release();
            // Only a weak reference is kept, so every later use checks adRef.get() for null before
            // touching the ad.
            adRef = new WeakReference<>(rewardedAd);
            // With no response info the serving network is taken to be AdMob itself, so the name
            // of AdSdk.ADMOB stands in for a mediation adapter class name.
            String adapterClassName = rewardedAd.getResponseInfo() != null
                    ? rewardedAd.getResponseInfo().getMediationAdapterClassName() : AdSdk.ADMOB.getName();
            AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
                // The ad may be collected before the background task runs; nothing is resolved
                // then.
                if (adRef.get() == null) {
                    return;
                }
                adUnitId = rewardedAd.getAdUnitId();
                MediatorExtraData extraData = new MediatorExtraData(AdSdk.ADMOB, rewardedAd, AdFormat.REWARDED, adUnitId);
                AdInfoReporter.reportResponseInfo(rewardedAd.getResponseInfo(), extraData);
                adPlacement = getAdNetworkAdapter(createAdapterParams(rewardedAd, extraData, adapterClassName));
                // When no holder is found, the miss is reported and the rest of the resolution is
                // skipped.
                if (reportMissingAdapter(adPlacement, AdFormat.REWARDED)) {
                    return;
                }
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    // The handler gets the holder's ad object, which the holder derives from the
                    // RewardedAd.
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                } else {
                    // With no handler the ad is reported as not verified for
                    // AD_NETWORK_NOT_SUPPORTED, and adapter stays null, so attachListener later
                    // leaves the ad's callback alone.
                    reportSink.reportNotVerified(rewardedAd, AdFormat.REWARDED, AdSdk.NONE, adUnitId,
                            DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, blockListener);
                }
            }), ignore -> ClassUtils.runOnMainThread(() -> {
                // This step runs on the main thread, so the publisher hears of the load there.
                if (loadListener != null) {
                    loadListener.onAdLoaded(rewardedAd);
                }
                // The publisher's callback, set while it heard of the load, is kept to forward every full-screen event.
                fullScreenCallback = rewardedAd.getFullScreenContentCallback();
                // Must follow the read above, because attaching first would make
                // getFullScreenContentCallback return fullScreenListener itself and forwarding
                // would then call it in a loop.
                attachListener();
            }), ThreadMode.MAIN);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Load failures skip resolution and go straight to the publisher, if one was given.
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(loadAdError);
            }
        }
    };

    /**
     * Each event reaches the resolved network's handler first and the publisher second;
     * attachListener sets this listener on the ad only when adapter is set.
     */
    public final FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // When the ad is already collected, no interceptor is built and the handler is not
            // told of the display, though the publisher still is.
            if (adapter != null && adRef.get() != null) {
                // The reward interceptor must exist before the handler hears of the display, which may close the ad.
                rewardController = GoogleRewardInterceptor.factory.create(
                        new AdEventParams<OnUserEarnedRewardListener>(new WeakReference<>(adRef.get()), eventBus));
                adapter.onAdDisplayed(adRef.get());
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (adapter != null) {
                adapter.onAdShown();
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (adapter != null) {
                adapter.onAdClosed();
            }
            // The handler hears of the close before release() runs, and the publisher hears of it
            // after.
            release();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            if (adRef.get() != null) {
                // The ad holds no listener once dismissed, which lets this adapter go.
                adRef.get().setFullScreenContentCallback(null);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // A failed show reaches only the publisher; afterwards the listener is taken off the
            // ad, as on a dismissal.
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (adRef.get() != null) {
                adRef.get().setFullScreenContentCallback(null);
            }
        }
    };

    public AdMobRewardedAdapter2(MediationParams mediationParams) {
        super(mediationParams);
        if (mediationParams.getListener() instanceof RewardedAdLoadCallback) {
            this.loadListener = (RewardedAdLoadCallback) mediationParams.getListener();
        }
        // reload() runs last, once loadListener has been taken from the params.
        reload();
    }

    @Override
    public void attachListener() {
        // Only an ad whose network was resolved is watched; another keeps the publisher's callback.
        if (adapter != null && adRef.get() != null) {
            adRef.get().setFullScreenContentCallback(fullScreenListener);
        }
    }

    @Override
    public Object getListenerForSdk() {
        // The same instance on every call, so the SDK always reports into this adapter's shared
        // state.
        return loadCallback;
    }

    @Override
    public Object resolveAdObject() {
        // Null once the ad has been collected.
        return adRef.get();
    }

    @Override
    public void destroy() {
        // The publisher's callback goes back on the ad only when fullScreenListener may have
        // replaced it, that is when a handler was resolved. This must happen before
        // fullScreenCallback is cleared below.
        if (adRef.get() != null && adapter != null) {
            adRef.get().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        super.destroy();
        // Cleared after super.destroy(); with fullScreenCallback also null, nothing more is
        // forwarded to the publisher.
        loadListener = null;
    }
}
