/*
 * Mirrors the banner watcher for a Pangle interstitial. The constructor takes the publisher's
 * listener, reloads the ad and, when one is there, gets a placement whose handler records the
 * load. Afterwards, each interaction callback reaches the handler first and then the publisher.
 * detachListener restores the publisher's listener on the ad before the base clears its watch
 * state. Because adapter may stay null when no placement is found, every callback checks it and
 * still forwards to the publisher.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;

/**
 * Watches a Pangle interstitial, Pangle being its own mediator. Pangle hands the app its interstitial once it has
 * loaded, so the host watches the loaded ad: it is checked at once, and the wrapping listener takes the publisher's place
 * as the ad's interaction listener and forwards every callback.
 */
public class PangleInterstitialAdapter extends BaseAdAdapter2<PAGInterstitialAd> {

    /**
     * The publisher's listener, forwarded to after the handler and given back to the ad on detach.
     */
    public PAGInterstitialAdInteractionListener listener;

    public final PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdShowed() {
            // The handler finds Pangle's activity before the publisher hears of the show.
            if (adapter != null) {
                // The interstitial object itself is passed, not a view, or null once the weak
                // reference is cleared.
                adapter.onAdDisplayed(adRef.get());
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdClicked() {
            if (adapter != null) {
                // Clicks are counted by the handler before the publisher learns of them.
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (adapter != null) {
                // Dismissal closes the handler's watch first; the publisher hears of it
                // afterwards.
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    };

    public PangleInterstitialAdapter(MediationParams mediationParams) {
        super(mediationParams);
        // The listener may be null. Any other listener type fails this cast.
        listener = (PAGInterstitialAdInteractionListener) mediationParams.getListener();
        // Runs before onAdLoaded, which does nothing while adRef holds no interstitial.
        reload();
        onAdLoaded();
    }

    /** Has the loaded interstitial's network handler check it. */
    public void onAdLoaded() {
        PAGInterstitialAd ad = adRef.get();
        if (ad == null) {
            return;
        }
        // Pangle's loaded ad does not name its slot, so its ad unit is empty.
        MediatorExtraData extraData = new MediatorExtraData(AdSdk.PANGLE, ad, AdFormat.INTERSTITIAL, "");
        // Pangle is both the mediator and the network, so both fields carry the same SDK.
        extraData.setAdNetworkSdk(AdSdk.PANGLE);
        adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(ad, extraData, AdSdk.PANGLE.getName()));
        // When reportMissingAdapter returns true the load stops and adapter keeps its old value.
        if (reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
            return;
        }
        adapter = adPlacement.getAdNetworkHandler();
        if (adapter != null) {
            // The handler receives the placement's ad object, created on first use, not the
            // interstitial.
            adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
        }
    }

    @Override
    public void attachListener() {
        if (adRef.get() != null) {
            // Sets the wrapper as the ad's only interaction listener; the publisher's listener is
            // reached through the field.
            adRef.get().setAdInteractionListener(interactionListener);
        }
    }

    @Override
    public void detachListener() {
        // Gives the ad its publisher's listener back before the watch state goes.
        if (adRef.get() != null) {
            adRef.get().setAdInteractionListener(listener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // Null once the interstitial is gone.
        return adRef.get();
    }
}
