/*
 * Stands between a Google interstitial load and the publisher. The host loads with loadCallback.
 * On success, the ad is put in the host's holder, the serving network's handler is resolved in a
 * runnable, and the publisher is then told of the load and the callbacks are swapped. While
 * fullScreenListener is attached, each full-screen event reaches the resolved handler first and
 * then the publisher's callback saved in fullScreenCallback. clearAd and destroy both put that
 * callback back on the held ad, and every use of adRef checks it for null.
 */
package p.haeg.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;

import kotlin.Unit;

/**
 * Watches an AdMob interstitial the host loads into its {@link AHAdMobInterstitialAd}: the host loads with the load
 * callback this adapter gives, the loaded ad goes into the holder, the network that served it is resolved, and the
 * ad's full-screen events reach that network's handler before the publisher's own callbacks.
 */
public class AdMobAhInterstitialAdapter extends BaseAdAdapter2<AHAdMobInterstitialAd> {

    /**
     * The publisher's load callback, taken from the mediation params only when it has this type;
     * otherwise neither a load nor a failure is forwarded.
     */
    public InterstitialAdLoadCallback loadListener;
    /**
     * The full-screen callback the publisher had set on the ad when it heard of the load. It is
     * null before that and after destroy.
     */
    public FullScreenContentCallback fullScreenCallback;

    public final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            release();
            if (adRef.get() != null) {
                // The loaded ad goes into the host's holder.
                adRef.get().setInterstitialAd(interstitialAd);
            }
            // Without response info, the adapter class name falls back to AdSdk.ADMOB's name,
            // which is then used to pick the handler.
            String adapterClassName = interstitialAd.getResponseInfo() != null
                    ? interstitialAd.getResponseInfo().getMediationAdapterClassName() : AdSdk.ADMOB.getName();
            AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
                // The holder may be gone by the time this runnable runs, and then no handler is
                // resolved for this load.
                if (adRef.get() == null) {
                    return;
                }
                adUnitId = interstitialAd.getAdUnitId();
                // A new extra data object is made for each load, and the serving adapter's
                // credentials go into it before it is passed to createAdapterParams.
                MediatorExtraData extraData = new MediatorExtraData(AdSdk.ADMOB, interstitialAd, AdFormat.INTERSTITIAL, adUnitId);
                AdInfoReporter.reportResponseInfo(interstitialAd.getResponseInfo(), extraData);
                adPlacement = getAdNetworkAdapter(createAdapterParams(interstitialAd, extraData, adapterClassName));
                // When reportMissingAdapter reports no adapter for the format, the runnable stops
                // before adapter is set or told of the load.
                if (reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                    return;
                }
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }
            }), ignore -> ClassUtils.runOnMainThread(() -> {
                // Order matters here: the publisher's onAdLoaded runs first, so the callback it
                // sets there can be read and saved before fullScreenListener replaces it.
                if (loadListener != null) {
                    loadListener.onAdLoaded(interstitialAd);
                }
                // The publisher's callback, set while it heard of the load, is kept to forward every full-screen event.
                fullScreenCallback = interstitialAd.getFullScreenContentCallback();
                attachListener();
            }), ThreadMode.MAIN);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(loadAdError);
            }
        }
    };

    public final FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // The handler is given the ad from the holder, since this event carries no ad, so a
            // cleared holder skips the handler.
            if (adapter != null && adRef.get() != null) {
                adapter.onAdDisplayed(adRef.get().getInterstitialAd());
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
            // The handlers of the close run first; the ad is let go after them.
            eventBus.execute(() -> {
                // Read into a local before release and clearAd run, so the publisher is told
                // through the callback that was in place at the close.
                FullScreenContentCallback callback = fullScreenCallback;
                release();
                clearAd();
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
                return Unit.INSTANCE;
            });
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // Unlike a dismissal, a failed show lets go of the ad at once, without release or a
            // pass through the event bus, and the handler is not called.
            FullScreenContentCallback callback = fullScreenCallback;
            clearAd();
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(adError);
            }
        }
    };

    public AdMobAhInterstitialAdapter(MediationParams mediationParams) {
        super(mediationParams);
        if (mediationParams.getListener() instanceof InterstitialAdLoadCallback) {
            this.loadListener = (InterstitialAdLoadCallback) mediationParams.getListener();
        }
        reload();
    }

    /** The shown ad is done with: it leaves the holder, with the publisher's callback back on it. */
    public void clearAd() {
        // With no ad in the holder there is nothing to restore, and the holder is left as it is.
        if (adRef.get() != null && adRef.get().getInterstitialAd() != null) {
            adRef.get().getInterstitialAd().setFullScreenContentCallback(fullScreenCallback);
            adRef.get().setInterstitialAd(null);
        }
    }

    @Override
    public void attachListener() {
        // Only an ad whose network was resolved is watched; another keeps the publisher's callback.
        if (adapter != null && adRef.get() != null && adRef.get().getInterstitialAd() != null) {
            adRef.get().getInterstitialAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    @Override
    public Object getListenerForSdk() {
        // The host hands this to the Google load call, so every load result passes through
        // loadCallback.
        return loadCallback;
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get() != null ? adRef.get().getInterstitialAd() : null;
    }

    @Override
    public void destroy() {
        // The publisher's callback goes back on the ad before the field is cleared, because that
        // field is the value being restored.
        if (adRef.get() != null && adRef.get().getInterstitialAd() != null) {
            adRef.get().getInterstitialAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        super.destroy();
        loadListener = null;
    }
}
