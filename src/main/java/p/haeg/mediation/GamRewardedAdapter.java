/*
 * Wraps a rewarded ad load from the Google Mobile Ads SDK so that this layer sees the load result
 * and the full-screen events before the app's own callbacks do. The SDK gets loadCallback. On
 * success it stores the ad in the AHGamRewardedAd held by adRef and picks a network name from the
 * response. A background task then builds MediatorExtraData and gets a network adapter. When that
 * task finishes, the app's load callback runs on the main thread, and fullScreenListener is
 * swapped in. That listener passes each event to adapter and then to the callback the app had set.
 * destroy puts the app's callback back on the ad.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public class GamRewardedAdapter extends BaseAdAdapter2<AHGamRewardedAd> {

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            super.onAdLoaded(ad);
            release();
            onAdLoadResult(ad);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            // Failures skip all reporting and go straight to the app's load callback, if it has
            // one.
            if (externalLoadCallback != null) {
                externalLoadCallback.onAdFailedToLoad(error);
            }
        }
    };

    /**
     * Taken from the params' listener in the constructor and cleared in destroy. Every use checks
     * it for null.
     */
    public RewardedAdLoadCallback externalLoadCallback;

    /**
     * The callback the app set on the RewardedAd, saved after load so fullScreenListener can
     * forward events to it and destroy can restore it.
     */
    public FullScreenContentCallback fullScreenCallback;

    public GamRewardedConfig config;

    public FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // createLoaderController reads adRef.get() without a check, so this guard must stay
            // ahead of it.
            if (adapter != null && adRef.get() != null) {
                createLoaderController();
                adapter.onAdDisplayed(adRef.get().getGamRewardedAd());
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        }
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            // Clears the listener from the ad and the ad from the wrapper, so later attachListener
            // and destroy calls find no ad and do nothing.
            if (adRef.get() != null && adRef.get().getGamRewardedAd() != null) {
                adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }
            if (adRef.get() != null) {
                adRef.get().setGamRewardedAd(null);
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
            // fullScreenCallback is read only when the main-thread task runs, so if destroy has
            // cleared it by then, the dismiss is not forwarded.
            eventBus.execute(() -> {
                release();
                ClassUtils.runOnMainThread(() -> {
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                    }
                });
                if (adRef.get() != null && adRef.get().getGamRewardedAd() != null) {
                    adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
                }
                if (adRef.get() != null) {
                    adRef.get().setGamRewardedAd(null);
                }
                return Unit.INSTANCE;
            });
        }

        // Builds rewardController from a weak reference to the current RewardedAd and the event
        // bus. Callers must make sure adRef.get() is non-null.
        public final void createLoaderController() {
            rewardController = GoogleRewardInterceptor.factory.create(
                    new AdEventParams<>(
                            new WeakReference<>(adRef.get().getGamRewardedAd()),
                            eventBus
                    )
            );
        }
    };

    public GamRewardedAdapter(MediationParams adLoaderParams) {
        super(adLoaderParams);
        loadConfig();
        // The cast throws ClassCastException if the params carry a listener of another type.
        // reload calls loadConfig again after the call above.
        externalLoadCallback = ((RewardedAdLoadCallback) adLoaderParams.getListener());
        reload();
    }

    public final void loadConfig() {
        // If the registered object is of another type, this cast throws. A null result is stored
        // as is.
        config = (GamRewardedConfig) AdapterManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.REWARDED);
    }

    public Object getLoadListener() {
        return loadCallback;
    }

    @Override
    public void reload() {
        super.reload();
        loadConfig();
    }

    @Override
    public Object getListenerForSdk() {
        return getLoadListener();
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }

    @Override
    public void attachListener() {
        // The listener is attached only when a network adapter exists. Otherwise the app's
        // callback stays on the ad.
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adapter != null) {
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    /**
     * adUnitId and network are ignored. The unit id comes from the RewardedAd when there is one;
     * otherwise the value stored earlier is used.
     */
    public MediatorExtraData buildMediatorExtraData(AHGamRewardedAd ad, String adUnitId, Object network) {
        RewardedAd adObject = ad.getGamRewardedAd();
        if (adObject != null) {
            this.adUnitId = adObject.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.GAM, adObject, AdFormat.REWARDED, this.adUnitId);
    }

    @Override
    public void destroy() {
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adapter != null) {
            // Restores the app's callback on the ad, so events after destroy go straight to the
            // app.
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        this.fullScreenCallback = null;
        this.loadCallback = null;
        this.fullScreenListener = null;
        super.destroy();
        this.externalLoadCallback = null;
    }

    public void onAdLoadResult(Object rawRespose) {
        // A null result is dropped without telling the app.
        if (rawRespose == null) {
            return;
        }

        RewardedAd ad = (RewardedAd) rawRespose;

        // With no wrapper, the app receives the ad on the main thread, with no reporting and no
        // adapter set-up.
        if (adRef.get() == null) {
            ClassUtils.runOnMainThread(
                    () -> {
                        RewardedAdLoadCallback callback = externalLoadCallback;
                        if (callback != null) {
                            callback.onAdLoaded(ad);
                        }
                    }
            );
            return;
        }

        adRef.get().setGamRewardedAd(ad);
        adRef.get().setGamRewardedAd(ad);

        // Name of the first adapter that answered without an error
        String adapterName = null;

        try {
            // The adapter responses are read in order, and the first with no error and a non-empty
            // class name wins. For example, [A with an error, B with no error] gives B. Any
            // exception, such as missing response info, falls back to the GAM name.
            for (AdapterResponseInfo response : ad.getResponseInfo().getAdapterResponses()) {
                if (response.getAdError() == null && !TextUtils.isEmpty(response.getAdapterClassName())) {
                    adapterName = response.getAdapterClassName();
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            adapterName = null;
        }

        if (adapterName == null) {
            adapterName = AdSdk.GAM.getName();
        }

        final String result = adapterName;

        final RunnableCallable task = new RunnableCallable((() -> {
            // The check is repeated here because the task runs later, off the calling path.
            if (adRef != null && adRef.get() != null) {
                MediatorExtraData adInfo = buildMediatorExtraData(adRef.get(), null, null);
                AdInfoReporter.reportResponseInfo(ad.getResponseInfo(), adInfo);
                AdInfoReporter.reportAdInfo(ad, adInfo, result);
                adPlacement = getAdNetworkAdapter(
                        createAdapterParams(adRef.get().getGamRewardedAd(), adInfo, result)
                );

                // adapter is replaced only when reportMissingAdapter returns false. Otherwise it
                // keeps its previous value.
                if (!reportMissingAdapter(adPlacement, AdFormat.REWARDED)) {
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
        }));

        // The app's onAdLoaded runs first, so any callback it sets on the ad is the one saved in
        // fullScreenCallback. attachListener then replaces it with fullScreenListener. If the two
        // steps were swapped, fullScreenListener would save itself.
        AsyncExecutor.getInstance().runAsync(task, taskResult -> ClassUtils.runOnMainThread(() -> {
            RewardedAdLoadCallback callback = externalLoadCallback;
            if (callback != null) {
                callback.onAdLoaded(ad);
            }
            this.fullScreenCallback = ad.getFullScreenContentCallback();
            attachListener();
        }), ThreadMode.MAIN);
    }
}
