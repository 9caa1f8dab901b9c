/*
 * Wraps a Google Ad Manager banner view so that its ad events pass through an internal AdListener
 * before reaching the app's own listener. The constructor saves the view's existing listener as
 * externalListener. attachListener installs internalListener, and detachListener restores the
 * saved one. On load, onAdResponseLoaded builds a MediatorExtraData with the ad size. A task run
 * through AsyncExecutor then reports response info, resolves a network adapter and hands it the ad
 * object. The app's onAdLoaded is invoked on the main thread from the callback given to runAsync.
 * Open and close events reach the resolved adapter before the app's listener.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class GamBannerAdapter3 extends BaseAdAdapter2<AdManagerAdView> {
    /**
     * Holds the listener the app set on the view before wrapping; it stays null until
     * captureAdListener runs.
     */
    public AdListener externalListener = null;

    public final AdListener internalListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Runs on the main thread; adapter is still null if no load has resolved one yet.
            ClassUtils.runOnMainThread(() -> {
                if (adapter != null) {
                    adapter.onAdDisplayed(adRef.get());
                }
                if (externalListener != null)
                    externalListener.onAdOpened();
            });
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            ClassUtils.runOnMainThread(() -> {
                // release runs before the adapter is stopped and before the app hears of the
                // close.
                release();
                if (adapter != null) {
                    adapter.onStop();
                }

                if (externalListener != null)
                    externalListener.onAdClosed();
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            // Failures, impressions and clicks are forwarded directly on the calling thread.
            if (externalListener != null)
                externalListener.onAdFailedToLoad(adError);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (externalListener != null)
                externalListener.onAdImpression();

        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (externalListener != null) {
                externalListener.onAdClicked();
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // release runs before the response is processed for the newly loaded ad.
            release();
            onAdResponseLoaded((Object) null);
        }
    };

    public GamBannerAdapter3(MediationParams mediationParams) {
        super(mediationParams);
        // The app's listener is captured before reload, so the saved listener is the one the app
        // set.
        captureAdListener();
        reload();
    }

    public void captureAdListener() {
        this.externalListener = adRef.get().getAdListener();
    }

    @Override
    public void attachListener() {
        if (adRef != null && adRef.get() != null) {
            adRef.get().setAdListener(internalListener);
        }
    }

    public MediatorExtraData createAdParams(AdManagerAdView ad, String mediatorSdkId, Object unusedAdParams) {
        // Sets the adUnitId field as a side effect; mediatorSdkId and the third argument are
        // ignored.
        adUnitId = ad.getAdUnitId();
        return new MediatorExtraData(AdSdk.GAM, ad, AdFormat.BANNER, adUnitId);
    }

    public Object getInternalListener() {
        return internalListener;
    }

    @Override
    public void detachListener() {
        if (adRef != null && adRef.get() != null) {
            adRef.get().setAdListener(externalListener);
        }
        super.detachListener();
    }

    public void onAdResponseLoaded(Object unusedAdParams) {
        // Without a view, only the app's onAdLoaded is called and no verification starts.
        if (adRef.get() == null) {
            if (externalListener != null)
                externalListener.onAdLoaded();
            return;
        }
        String mediationAdapterClassName;
        // Falls back to the GAM name when the view has no response info.
        if (adRef.get().getResponseInfo() != null) {
            mediationAdapterClassName = adRef.get().getResponseInfo().getMediationAdapterClassName();
        } else {
            mediationAdapterClassName = AdSdk.GAM.getName();
        }
        MediatorExtraData mediatorExtraData = createAdParams(adRef.get(), null, null);

        if (adRef.get().getAdSize() != null) {

            // A 320x50 view, for example, gives AdSize(BANNER, 320, 50).
            AdSize adSize = new AdSize(AdFormat.BANNER, adRef.get().getAdSize().getWidth(), adRef.get().getAdSize().getHeight());

            mediatorExtraData.setAdSize(adSize);
        }

        // An effectively final copy is needed so the lambda can capture the name.
        String finalMediationAdapterClassName = mediationAdapterClassName;
        AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
            // The view is checked again inside the task because the task runs later than the check
            // above.
            if (adRef != null && adRef.get() != null) {

                AdInfoReporter.reportResponseInfo(adRef.get().getResponseInfo(), mediatorExtraData);

                AdInfoReporter.reportAdInfo(adRef.get(), mediatorExtraData, finalMediationAdapterClassName);

                adPlacement = getAdNetworkAdapter(createAdapterParams(adRef.get(), mediatorExtraData, finalMediationAdapterClassName));
                // Stops when reportMissingAdapter returns true, which leaves adapter unchanged.
                if (reportMissingAdapter(adPlacement, AdFormat.BANNER)) {
                    return;
                }
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }

            }
        }), e -> ClassUtils.runOnMainThread(() -> {
            if (externalListener != null)
                externalListener.onAdLoaded();
        }), ThreadMode.MAIN);
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }
}
