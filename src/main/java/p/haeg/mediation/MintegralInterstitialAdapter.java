/*
 * Puts interstitialListener on an MBInterstitialHandler so the SDK sees the ad's load, show, click
 * and close while every callback still reaches the publisher's listener. The constructor stores
 * the publisher's listener and calls reload. attachListener installs the wrapper, and
 * detachListener puts the publisher's listener back. Each successful load builds a fresh placement
 * from AdNetworkFactory and takes its handler, which then hears show, click and close before the
 * publisher does.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;

/**
 * Watches a Mintegral interstitial (MBInterstitialHandler), Mintegral being its own mediator: the wrapping listener
 * takes the publisher's place on the handler, has the ad checked once it loads, and forwards every callback.
 */
public class MintegralInterstitialAdapter extends BaseAdAdapter2<MBInterstitialHandler> {

    /**
     * Null when the publisher gave none; the wrapper then still watches but forwards nothing.
     */
    public InterstitialListener listener;

    public final InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialLoadSuccess(MBridgeIds ids) {
            // Runs on every successful load, so an interstitial that loads again is released
            // before its new placement is made.
            release();
            MBInterstitialHandler handler = adRef.get();
            // If the handler was already collected, no placement is built and only the publisher
            // is told.
            if (handler != null) {
                adUnitId = handler.getUnitId();
                MediatorExtraData extraData = new MediatorExtraData(AdSdk.MINTEGRAL, handler, AdFormat.INTERSTITIAL, adUnitId);
                extraData.setAdNetworkSdk(AdSdk.MINTEGRAL);
                adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(handler, extraData, AdSdk.MINTEGRAL.getName()));
                // A true result means no usable placement, so this load sets no handler.
                if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
            // Forwarded after the handler has the ad, so the check begins before the publisher's
            // code runs.
            if (listener != null) {
                listener.onInterstitialLoadSuccess(ids);
            }
        }

        @Override
        public void onInterstitialLoadFail(MBridgeIds ids, String message) {
            // Load and show failures have no handler hook and are only forwarded.
            if (listener != null) {
                listener.onInterstitialLoadFail(ids, message);
            }
        }

        @Override
        public void onInterstitialShowSuccess(MBridgeIds ids) {
            if (adapter != null) {
                // The handler gets the current MBInterstitialHandler, then the shown event.
                adapter.onAdDisplayed(adRef.get());
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onInterstitialShowSuccess(ids);
            }
        }

        @Override
        public void onInterstitialShowFail(MBridgeIds ids, String message) {
            if (listener != null) {
                listener.onInterstitialShowFail(ids, message);
            }
        }

        @Override
        public void onInterstitialClosed(MBridgeIds ids) {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onInterstitialClosed(ids);
            }
        }

        @Override
        public void onInterstitialAdClick(MBridgeIds ids) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onInterstitialAdClick(ids);
            }
        }
    };

    public MintegralInterstitialAdapter(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        listener = (InterstitialListener) mediationParams.getListener();
        reload();
    }

    @Override
    public void attachListener() {
        // With the handler gone there is nothing to attach to, so this does nothing.
        if (adRef.get() != null) {
            adRef.get().setInterstitialListener(interstitialListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the handler its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setInterstitialListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }
}
