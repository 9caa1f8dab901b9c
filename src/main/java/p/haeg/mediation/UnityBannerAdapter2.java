/*
 * attachListener installs bannerListener on the watched BannerView, and detachListener puts the
 * publisher's listener back. Every callback is forwarded to listener after the watch work. On
 * load, a fresh lookup builds adPlacement and its handler. Shown and click events reach that
 * handler only once it exists. adRef, adapter, adPlacement, adUnitId, release, reload and
 * reportMissingAdapter are inherited from BaseAdAdapter2.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

/**
 * Watches a Unity Ads banner, Unity Ads being its own mediator: the wrapping listener takes the publisher's place on
 * the banner view and forwards every callback. {@link AdNetworkFactory} has no Unity Ads banner handler, so a loaded
 * banner is reported as not verified (the network is not supported).
 */
public class UnityBannerAdapter2 extends BaseAdAdapter2<BannerView> {

    public BannerView.IListener listener;

    public final BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            // release() runs before every lookup, including a repeat load of the same view, before
            // adPlacement and adapter are replaced.
            release();
            adUnitId = bannerAdView.getPlacementId();
            MediatorExtraData extraData = new MediatorExtraData(AdSdk.UNITY, bannerAdView, AdFormat.BANNER, adUnitId);
            extraData.setAdNetworkSdk(AdSdk.UNITY);
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(bannerAdView, extraData, AdSdk.UNITY.getName()));
            // The loaded event reaches a handler only when reportMissingAdapter returns false and
            // the placement yields a non-null handler.
            if (!reportMissingAdapter(adPlacement, AdFormat.BANNER)) {
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }
            }
            // The publisher's callback always runs last, even when no handler was found.
            if (listener != null) {
                listener.onBannerLoaded(bannerAdView);
            }
        }

        @Override
        public void onBannerShown(BannerView bannerAdView) {
            if (adapter != null) {
                // The handler gets the view itself before onAdShown.
                adapter.onAdDisplayed(bannerAdView);
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onBannerShown(bannerAdView);
            }
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onBannerClick(bannerAdView);
            }
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            // Load failures and leaving the app are only forwarded; no handler sees them.
            if (listener != null) {
                listener.onBannerFailedToLoad(bannerAdView, errorInfo);
            }
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            if (listener != null) {
                listener.onBannerLeftApplication(bannerView);
            }
        }
    };

    public UnityBannerAdapter2(MediationParams mediationParams) {
        super(mediationParams);
        // The host's listener, else the one the app already set on the view.
        if (mediationParams.getListener() instanceof BannerView.IListener) {
            listener = (BannerView.IListener) mediationParams.getListener();
        } else if (adRef.get() != null) {
            listener = adRef.get().getListener();
        }
        // The app's listener is read from the view before reload() runs, so it is captured before
        // bannerListener can take its place.
        reload();
    }

    @Override
    public void attachListener() {
        if (adRef.get() != null) {
            // With no view in adRef, nothing is attached.
            adRef.get().setListener(bannerListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the view its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // The view itself, or null when adRef no longer holds one.
        return adRef.get();
    }
}
