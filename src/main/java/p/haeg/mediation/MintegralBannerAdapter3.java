/*
 * Puts bannerAdListener on an MBBannerView so the SDK sees its loads, impressions, clicks and
 * closes while the publisher's listener still gets every callback. The constructor stores the
 * publisher's listener and calls reload. attachListener installs the wrapper on the view, and
 * detachListener puts the publisher's listener back. Each successful load builds new watch state,
 * a placement from AdNetworkFactory and its handler, and later events reach that handler before
 * the publisher.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

/**
 * Watches a Mintegral banner, Mintegral being its own mediator: the wrapping listener takes the publisher's place on the
 * banner view, has the banner checked through its WebView once it loads, and forwards every callback.
 */
public class MintegralBannerAdapter3 extends BaseAdAdapter2<MBBannerView> {

    /**
     * The publisher's listener, taken from the mediation params; when it is null, callbacks are
     * watched but forwarded nowhere.
     */
    public BannerAdListener listener;

    public final BannerAdListener bannerAdListener = new BannerAdListener() {
        @Override
        public void onLoadSuccessed(MBridgeIds ids) {
            // Runs on every successful load, so a banner that loads again goes through release
            // before its new placement is built.
            release();
            MBBannerView view = adRef.get();
            // If the view is already gone, nothing is watched and only the publisher hears of the
            // load.
            if (view != null) {
                adUnitId = view.getUnitId();
                MediatorExtraData extraData = new MediatorExtraData(AdSdk.MINTEGRAL, view, AdFormat.BANNER, adUnitId);
                extraData.setAdNetworkSdk(AdSdk.MINTEGRAL);
                adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(view, extraData, AdSdk.MINTEGRAL.getName()));
                // A true result means this load sets no handler; the publisher is still told of
                // the load below.
                if (!reportMissingAdapter(adPlacement, AdFormat.BANNER)) {
                    adapter = adPlacement.getAdNetworkHandler();
                    if (adapter != null) {
                        adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                    }
                }
            }
            // Forwarded after the handler has the ad, so the check starts before publisher code
            // sees the load.
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
        }

        @Override
        public void onLoadFailed(MBridgeIds ids, String message) {
            if (listener != null) {
                listener.onLoadFailed(ids, message);
            }
        }

        @Override
        public void onLogImpression(MBridgeIds ids) {
            if (adapter != null) {
                // The handler gets the view as it is at impression time, then the shown event.
                adapter.onAdDisplayed(adRef.get());
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onLogImpression(ids);
            }
        }

        @Override
        public void onClick(MBridgeIds ids) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onClick(ids);
            }
        }

        // Leaving the app, full-screen changes and load failures have no handler hook and are only
        // forwarded.
        @Override
        public void onLeaveApp(MBridgeIds ids) {
            if (listener != null) {
                listener.onLeaveApp(ids);
            }
        }

        @Override
        public void showFullScreen(MBridgeIds ids) {
            if (listener != null) {
                listener.showFullScreen(ids);
            }
        }

        @Override
        public void closeFullScreen(MBridgeIds ids) {
            if (listener != null) {
                listener.closeFullScreen(ids);
            }
        }

        @Override
        public void onCloseBanner(MBridgeIds ids) {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onCloseBanner(ids);
            }
        }
    };

    public MintegralBannerAdapter3(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        listener = (BannerAdListener) mediationParams.getListener();
        reload();
    }

    @Override
    public void attachListener() {
        // Without a live view there is nothing to attach to, and this does nothing.
        if (adRef.get() != null) {
            adRef.get().setBannerAdListener(bannerAdListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the view its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setBannerAdListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        return adRef.get();
    }
}
