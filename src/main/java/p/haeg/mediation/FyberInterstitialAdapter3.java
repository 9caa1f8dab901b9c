/*
 * Tracks FairBid interstitials for quality checks by sitting between FairBid and the publisher's
 * InterstitialListener. The constructor keeps the publisher's listener and calls reload(), and the
 * host installs interstitialListener with FairBid. onAvailable builds adPlacement and adapter from
 * the placement id, and onShow, onClick and onHide then drive that handler; the other callbacks
 * only forward. Each callback forwards to the publisher only after its tracking step, so tracking
 * always sees an event first.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/**
 * Wraps the publisher's FairBid interstitial listener, Fyber being its own mediator. The watched ad is the placement
 * id; FairBid takes one listener for all interstitials from the host, who installs {@link #getListenerForSdk()}'s. The
 * ad is checked through the WebView of Fyber's fullscreen activity when it shows.
 */
public class FyberInterstitialAdapter3 extends BaseAdAdapter2<String> {

    /**
     * Null when the publisher gave no listener; callbacks then still track but forward nothing.
     */
    public final InterstitialListener listener;

    public final InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onAvailable(String placementId) {
            // Each availability drops the old handler and builds a new one for this placement.
            release();
            adUnitId = placementId;
            // The placement id is passed as both the ad object and the ad unit id, since this
            // callback gives nothing else that identifies the ad.
            MediatorExtraData extraData = new MediatorExtraData(AdSdk.FYBER, placementId, AdFormat.INTERSTITIAL, placementId);
            extraData.setAdNetworkSdk(AdSdk.FYBER);
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(placementId, extraData, AdSdk.FYBER.getName()));
            // A handler is taken from the placement only when reportMissingAdapter returns false.
            if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }
            }
            if (listener != null) {
                listener.onAvailable(placementId);
            }
        }

        @Override
        public void onUnavailable(String placementId) {
            if (listener != null) {
                listener.onUnavailable(placementId);
            }
        }

        @Override
        public void onRequestStart(String placementId) {
            if (listener != null) {
                listener.onRequestStart(placementId);
            }
        }

        @Override
        public void onShow(String placementId, ImpressionData impressionData) {
            // The handler finds the fullscreen activity's WebView before the publisher hears of the show.
            if (adapter != null) {
                // Null is passed as the displayed object because this adapter holds no view for
                // the ad.
                adapter.onAdDisplayed(null);
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onShow(placementId, impressionData);
            }
        }

        @Override
        public void onShowFailure(String placementId, ImpressionData impressionData) {
            if (listener != null) {
                listener.onShowFailure(placementId, impressionData);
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
        public void onHide(String placementId) {
            if (adapter != null) {
                // Closing reaches the handler only here; onShowFailure and onUnavailable leave the
                // handler as it is.
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onHide(placementId);
            }
        }
    };

    public FyberInterstitialAdapter3(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        this.listener = (InterstitialListener) mediationParams.getListener();
        reload();
    }

    /** FairBid takes its interstitial listener from the host (Interstitial.setInterstitialListener), so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object getListenerForSdk() {
        // The single interstitialListener of this object, for the host to pass to FairBid.
        return interstitialListener;
    }

    @Override
    public Object resolveAdObject() {
        // The placement id held in adRef, or null if it holds none.
        return adRef.get();
    }
}
