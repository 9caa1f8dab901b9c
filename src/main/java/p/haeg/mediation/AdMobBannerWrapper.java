/*
 * Wraps an AdMob AdView so that banner events pass through an internal listener before the app's
 * own listener gets them. The constructor saves the view's current listener. attachListener
 * installs internalListener on the view, and detachListener puts the saved listener back. On load,
 * onBannerLoaded builds MediatorExtraData from the view and reports it in a background task, then
 * resolves the network adapter. Later events such as opened and closed go to that adapter and to
 * the saved listener.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBannerWrapper extends BaseAdAdapter2<AdView> {

    public AdListener originalListener = null;

    public AdMobBannerWrapper(MediationParams mediationParams) {
        super(mediationParams);
        // Captured first so that detachListener has the listener the app set to restore; this
        // needs a live view, since adRef.get() is dereferenced without a null check.
        captureListener();
        reload();
    }

    public void captureListener() {
        originalListener = adRef.get().getAdListener();
    }

    @Override
    public void attachListener() {
        if (adRef != null && adRef.get() != null) {
            adRef.get().setAdListener(internalListener);
        }
    }

    @Override
    public void detachListener() {
        if (adRef != null && adRef.get() != null) {
            adRef.get().setAdListener(originalListener);
        }
        // The original listener is put back before the base class runs its own detach steps.
        super.detachListener();
    }

    public final AdListener internalListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The original listener is not called here. onBannerLoaded forwards onAdLoaded only
            // when the view is gone or the background report throws.
            release();
            onBannerLoaded(null);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            if (originalListener != null) {
                originalListener.onAdFailedToLoad(error);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if (adapter != null) {
                adapter.onAdDisplayed(null);
            }
            if (originalListener != null) {
                originalListener.onAdOpened();
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (originalListener != null) {
                originalListener.onAdClicked();
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (originalListener != null) {
                originalListener.onAdImpression();
            }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Close handling runs on the main thread in a fixed order: stop the adapter, call
            // release(), then notify the original listener.
            ClassUtils.runOnMainThread(() -> {
                if (adapter != null) {
                    adapter.onStop();
                }
                release();
                if (originalListener != null) {
                    originalListener.onAdClosed();
                }
            });
        }

    };


    public MediatorExtraData createAdInfo(AdView ad, String unitId, Object extra) {
        // The unit id is read from the view itself and is also stored in the adUnitId field.
        adUnitId = ad.getAdUnitId();

        return new MediatorExtraData(
                AdSdk.ADMOB,
                ad,
                AdFormat.BANNER,
                adUnitId
        );

    }

    public void onBannerLoaded(Object extraData) {

        // If the view has already been cleared, nothing is reported and the original listener is
        // told the ad loaded.
        if (adRef.get() == null) {
            if (originalListener != null) {
                originalListener.onAdLoaded();
            }
            return;
        }

        // Falls back to the AdMob SDK name when the view has no response info.
        String adapterClassName = adRef.get().getResponseInfo() != null
                ? adRef.get().getResponseInfo().getMediationAdapterClassName()
                : AdSdk.ADMOB.getName();

        // Create AdInfo for this banner
        final MediatorExtraData adInfo = createAdInfo(adRef.get(), null,null);
        // Size is attached only when the view has one, e.g. a 320x50 banner gives AdSize(BANNER,
        // 320, 50).
        if(adRef.get().getAdSize() != null){
            adInfo.setAdSize(new AdSize(AdFormat.BANNER,
                    adRef.get().getAdSize().getWidth(),
                    adRef.get().getAdSize().getHeight()));
        }
        // Report the loaded banner; on failure only notify the original listener

        AsyncExecutor.getInstance().runAsync(
                new RunnableCallable(() -> {

                    // Checked again inside the task, since the referenced view can be gone by the
                    // time the task runs.
                    if (adRef != null && adRef.get() != null) {
                        // Report the banner's response info
                        AdInfoReporter.reportResponseInfo(adRef.get().getResponseInfo(), adInfo);

                        // Report the ad view
                        AdInfoReporter.reportAdInfo(adRef.get(),adInfo,adapterClassName);

                        AdObjectHolder adObjectHolder =
                                getAdNetworkAdapter(createAdapterParams(adRef.get(), adInfo, adapterClassName));
                        // Stops here when reportMissingAdapter says no adapter holder was found,
                        // leaving adapter unchanged.
                        if (reportMissingAdapter(adObjectHolder, AdFormat.BANNER)) return;
                        adapter = adObjectHolder.getAdNetworkHandler();
                        if (adapter != null) {

                            adapter.onAdLoaded(adObjectHolder.getOrCreateAdObject());
                        }
                    }

        }), throwable -> {
                    // Any throwable from the task falls back to notifying the original listener of
                    // the load, on the main thread.
                    ClassUtils.runOnMainThread(() -> {
                        if (originalListener != null) {
                            originalListener.onAdLoaded();
                        }

                    });
                }, ThreadMode.MAIN);

    }

    public Object getExtraData() {
        return null;
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }

}
