/*
 * The constructor takes the publisher's listener and reloads the ad reference. Once a banner is
 * there, it builds a network placement for it and has that placement's handler record the load.
 * For show, click and dismissal, the wrapping listener calls the handler first and the publisher
 * second. detachListener puts the publisher's listener back before the base state is cleared. The
 * adapter and listener fields are read on every callback, so either may be null at any time.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd;
import com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;

/**
 * Watches a Pangle banner, Pangle being its own mediator. Pangle hands the app its banner once it has loaded, so the
 * host watches the loaded banner: it is checked at once, and the wrapping listener takes the publisher's place as the
 * banner's interaction listener and forwards every callback.
 */
public class PangleBannerAdapter2 extends BaseAdAdapter2<PAGBannerAd> {

    /**
     * The publisher's listener: called after the handler on each callback and put back on the
     * banner by detachListener.
     */
    public PAGBannerAdInteractionListener listener;

    public final PAGBannerAdInteractionListener interactionListener = new PAGBannerAdInteractionListener() {
        @Override
        public void onAdShowed() {
            // adapter stays null when no placement or handler was found; the publisher is still
            // told either way.
            if (adapter != null) {
                PAGBannerAd ad = adRef.get();
                // The handler gets the banner's view rather than the ad object, or null once the
                // banner is gone.
                adapter.onAdDisplayed(ad != null ? ad.getBannerView() : null);
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdClicked() {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    };

    public PangleBannerAdapter2(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        listener = (PAGBannerAdInteractionListener) mediationParams.getListener();
        // Runs before onAdLoaded, which returns at once while adRef holds no banner.
        reload();
        onAdLoaded();
    }

    /** Has the loaded banner's network handler check it. */
    public void onAdLoaded() {
        PAGBannerAd ad = adRef.get();
        if (ad == null) {
            return;
        }
        // Pangle's loaded ad does not name its slot, so its ad unit is empty.
        MediatorExtraData extraData = new MediatorExtraData(AdSdk.PANGLE, ad, AdFormat.BANNER, "");
        // Pangle is both the mediator and the network here, so the network SDK is set to the same
        // value.
        extraData.setAdNetworkSdk(AdSdk.PANGLE);
        adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(ad, extraData, AdSdk.PANGLE.getName()));
        // When reportMissingAdapter returns true, the load stops here and adapter is left as it
        // was.
        if (reportMissingAdapter(adPlacement, AdFormat.BANNER)) {
            return;
        }
        adapter = adPlacement.getAdNetworkHandler();
        if (adapter != null) {
            // The handler receives the placement's ad object, created on first use, rather than
            // the banner itself.
            adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
        }
    }

    @Override
    public void attachListener() {
        if (adRef.get() != null) {
            // Replaces whatever listener the banner had with the wrapper; the publisher still
            // hears every callback through the listener field.
            adRef.get().setAdInteractionListener(interactionListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the banner its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setAdInteractionListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // Null once the banner is gone.
        return adRef.get();
    }
}
