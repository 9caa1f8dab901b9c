/*
 * Wraps a Google Mobile Ads interstitial load so a verification adapter can be attached while the
 * app still gets its own callbacks. The ad SDK is given loadCallback through getListenerForSdk. On
 * a successful load, the wrapper reports the response and ad info, resolves a network adapter,
 * forwards the load to the app's listener, and swaps the ad's full-screen callback for
 * fullScreenListener. That listener relays each full-screen event to the app's saved callback and
 * tells the adapter about impressions and displays. destroy puts the app's callback back on the
 * ad.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdWrapper extends BaseAdAdapter2<InterstitialAd> {

    /**
     * The app's own load callback, taken from the mediation params and cleared on destroy so no
     * later load result reaches the app.
     */
    public InterstitialAdLoadCallback loadListener;
    public final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // The whole post-load sequence runs on the main thread, after the SDK callback has
            // returned.
            ClassUtils.runOnMainThread(() -> {
                release();
                var adapterClassName = interstitialAd != null ? interstitialAd.getResponseInfo().getMediationAdapterClassName() : AdSdk.ADMOB.getName();
                MediatorExtraData adsExtraData = InterstitialAdWrapper.this.createAdInfo(InterstitialAdWrapper.this.adRef.get(), null, null);
                AdInfoReporter.reportResponseInfo(interstitialAd.getResponseInfo(), adsExtraData);
                AdInfoReporter.reportAdInfo(interstitialAd, adsExtraData, adapterClassName);

                AdNetworkParams adNetworkParams = createAdapterParams(adRef.get(), adsExtraData, adapterClassName);
                adPlacement = getAdNetworkAdapter(adNetworkParams);

                if (loadListener != null) {
                    loadListener.onAdLoaded(interstitialAd);
                }
                // A true result means the placement is handled elsewhere, so the wrapper attaches
                // no adapter (the app still has its ad) and keeps the app's full-screen
                // callback in place.
                if (reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) return;

                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    adapter.onAdLoaded(adRef.get());
                } else {
                    // No handler exists for this network, so the ad is reported as not verified,
                    // and adapter stays null so attachListener leaves the app's callback on the
                    // ad.
                    reportSink.reportNotVerified(adRef.get(), AdFormat.INTERSTITIAL, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                            null, blockListener);
                }

                // This is read after the app's onAdLoaded has run, so a full-screen callback the
                // app set there is the one captured and relayed.
                fullScreenCallback = interstitialAd.getFullScreenContentCallback();
                attachListener();
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(loadAdError);
            }
        }
    };

    /**
     * The app's full-screen callback saved from the ad, relayed by fullScreenListener and restored
     * onto the ad by destroy.
     */
    public FullScreenContentCallback fullScreenCallback;

    public final FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // After relaying the dismissal, the ad's callback is cleared so the ad keeps no
            // reference to this listener.
            release();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            if (adRef != null && adRef.get() != null) {
                adRef.get().setFullScreenContentCallback(null);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (adRef != null && adRef.get() != null) {
                adRef.get().setFullScreenContentCallback(null);
            }
        }

        @Override
        public void onAdImpression() {
            // The adapter hears of the impression before the app's callback does.
            super.onAdImpression();
            if (adapter != null) {
                adapter.onAdShown();
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            if (adapter != null && adRef.get() != null) {
                adapter.onAdDisplayed(adRef.get());
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        }
    };

    public InterstitialAdWrapper(MediationParams mediationParams) {
        super(mediationParams);
        this.loadListener = (InterstitialAdLoadCallback) mediationParams.getListener();
        reload();
    }

    @Override
    public Object getListenerForSdk() {
        return loadCallback;
    }

    @Override
    public void attachListener() {
        // fullScreenListener is installed only when an adapter exists, otherwise the app's own
        // callback stays on the ad untouched.
        if (this.adRef == null || this.adRef.get() == null) return;
        if (adapter != null) {
            adRef.get().setFullScreenContentCallback(fullScreenListener);
        }
    }

    @Override
    public void destroy() {
        // A non-null adapter means fullScreenListener was installed, so the app's saved callback
        // is put back before the wrapper drops it.
        if (adRef != null && adRef.get() != null && adapter != null) {
            adRef.get().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        super.destroy();
        loadListener = null;
    }

    public MediatorExtraData createAdInfo(InterstitialAd adObject, String displayLayerValue, Object additionalParameter) {
        // The ad unit id is read from the ad object itself, so adObject must be non-null here.
        return new MediatorExtraData(AdSdk.ADMOB, adObject, AdFormat.INTERSTITIAL, adObject.getAdUnitId());
    }

    public void onAdHidden() {

    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }
}
