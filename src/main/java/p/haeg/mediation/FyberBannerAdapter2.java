/*
 * Tracks FairBid banners for quality checks by standing between FairBid and the publisher's
 * BannerListener. The constructor keeps the publisher's listener and calls reload(), and the host
 * then installs bannerListener with FairBid. onLoad rebuilds adPlacement and adapter from the
 * container held in adRef, and onShow and onClick then feed that handler. The error and
 * request-start callbacks only forward. adapter, adPlacement and adUnitId are state shared with
 * BaseAdAdapter2.
 */
package p.haeg.mediation;

import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;

/**
 * Wraps the publisher's FairBid banner listener, Fyber being its own mediator. The watched ad is the container the app
 * has FairBid place the banner in; FairBid takes one listener for all banners from the host, who installs
 * {@link #getListenerForSdk()}'s. Each callback first updates the tracking, then forwards to that listener.
 */
public class FyberBannerAdapter2 extends BaseAdAdapter2<ViewGroup> {

    /**
     * Null when the publisher gave no listener; every callback then does its tracking step and
     * forwards nothing.
     */
    public final BannerListener listener;

    public final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onLoad(String placementId) {
            // Each load drops the old handler; the banner shown in the container is checked through its WebView.
            release();
            ViewGroup container = adRef.get();
            // When adRef yields no container, no handler is built, but the publisher still gets
            // onLoad below.
            if (container != null) {
                adUnitId = placementId;
                MediatorExtraData extraData = new MediatorExtraData(AdSdk.FYBER, container, AdFormat.BANNER, placementId);
                extraData.setAdNetworkSdk(AdSdk.FYBER);
                adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(container, extraData, AdSdk.FYBER.getName()));
                // A handler is read from the placement only when reportMissingAdapter returns
                // false.
                if (!reportMissingAdapter(adPlacement, AdFormat.BANNER)) {
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        // The handler hears of the load before the publisher does, since the
                        // forwarding comes after this block.
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
            if (listener != null) {
                listener.onLoad(placementId);
            }
        }

        @Override
        public void onError(String placementId, BannerError error) {
            if (listener != null) {
                listener.onError(placementId, error);
            }
        }

        @Override
        public void onShow(String placementId, ImpressionData impressionData) {
            if (adapter != null) {
                // onAdDisplayed gets the current container, which is null once adRef no longer
                // holds it; onAdShown follows it.
                adapter.onAdDisplayed(adRef.get());
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onShow(placementId, impressionData);
            }
        }

        @Override
        public void onClick(String placementId) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onClick(placementId);
            }
        }

        @Override
        public void onRequestStart(String placementId) {
            if (listener != null) {
                listener.onRequestStart(placementId);
            }
        }
    };

    public FyberBannerAdapter2(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        this.listener = (BannerListener) mediationParams.getListener();
        reload();
    }

    /** FairBid takes its banner listener from the host (Banner.setBannerListener), so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object getListenerForSdk() {
        // The one bannerListener made with this object, which the host is to pass to FairBid.
        return bannerListener;
    }

    @Override
    public Object resolveAdObject() {
        // The container, or null once adRef no longer holds it.
        return adRef.get();
    }
}
