/*
 * Wraps a Mintegral interstitial video handler so the SDK can verify and track the ad while the
 * publisher still gets every callback. The constructor keeps the publisher's
 * InterstitialVideoListener, and attachListener puts videoListener on the handler in its place.
 * When the video loads, videoListener resolves the network's ad placement through AdNetworkFactory
 * and passes its handler the load, show, click and close events. Each callback is then forwarded
 * to the publisher's listener, and detachListener puts that listener back on the handler.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Watches a Mintegral interstitial video (MBInterstitialVideoHandler), Mintegral being its own mediator: the wrapping
 * listener takes the publisher's place on the handler, has the ad checked once its video is loaded, and forwards every
 * callback.
 */
public class MintegralVideoInterstitialAdapter extends BaseAdAdapter2<MBInterstitialVideoHandler> {

    /**
     * The publisher's own listener, taken from the mediation params. When it is null, callbacks
     * are only observed and not forwarded.
     */
    public InterstitialVideoListener listener;

    /**
     * Stands in for the publisher's listener on the handler; most callbacks only forward, and
     * those that matter to verification tell adapter first.
     */
    public final InterstitialVideoListener videoListener = new InterstitialVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            if (listener != null) {
                listener.onLoadSuccess(ids);
            }
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
            // The ad is ready to show once its video is loaded.
            release();
            // adRef is weak, so a collected handler skips verification, but the publisher still
            // hears onVideoLoadSuccess.
            MBInterstitialVideoHandler handler = adRef.get();
            if (handler != null) {
                adUnitId = handler.getUnitId();
                MediatorExtraData extraData = new MediatorExtraData(AdSdk.MINTEGRAL, handler, AdFormat.INTERSTITIAL, adUnitId);
                extraData.setAdNetworkSdk(AdSdk.MINTEGRAL);
                // AdSdk.MINTEGRAL is both mediator and network here; the placement is built from
                // the handler and its unit id.
                adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(handler, extraData, AdSdk.MINTEGRAL.getName()));
                // reportMissingAdapter returns true when no placement was found, and adapter is
                // then not set here. The later show, click and close callbacks reach adapter only
                // when a placement took this load.
                if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
            // Forwarded after the placement has seen the ad, so the publisher hears of the load
            // only after the check is set up.
            if (listener != null) {
                listener.onVideoLoadSuccess(ids);
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String message) {
            if (listener != null) {
                listener.onVideoLoadFail(ids, message);
            }
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            // onAdDisplayed receives the handler itself, which may be null if it has been
            // collected.
            if (adapter != null) {
                adapter.onAdDisplayed(adRef.get());
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdShow(ids);
            }
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onAdClose(ids, rewardInfo);
            }
        }

        @Override
        public void onShowFail(MBridgeIds ids, String message) {
            if (listener != null) {
                listener.onShowFail(ids, message);
            }
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onVideoAdClicked(ids);
            }
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            if (listener != null) {
                listener.onVideoComplete(ids);
            }
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
            if (listener != null) {
                listener.onAdCloseWithIVReward(ids, rewardInfo);
            }
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            if (listener != null) {
                listener.onEndcardShow(ids);
            }
        }
    };

    public MintegralVideoInterstitialAdapter(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        listener = (InterstitialVideoListener) mediationParams.getListener();
        // reload is inherited and runs last, once listener already holds the publisher's listener.
        reload();
    }

    @Override
    public void attachListener() {
        // Replaces the publisher's listener with videoListener; does nothing when the handler is
        // gone.
        if (adRef.get() != null) {
            adRef.get().setInterstitialVideoListener(videoListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the handler its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setInterstitialVideoListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // The handler itself is the object whose ad is checked.
        return adRef.get();
    }
}
