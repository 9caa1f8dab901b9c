/*
 * Follows the same flow as the AdColony banner watcher: onRequestFilled rebinds the watch to the
 * filled ad and starts a new handler. Opened, closed and clicked drive that handler before the
 * publisher's listener hears of them. Not filled, expiring and left application only forward. Each
 * callback checks the handler and the listener for null on its own, so either may be absent and
 * the other still runs.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import java.lang.ref.WeakReference;

/**
 * Watches an AdColony interstitial, AdColony being its own mediator. The ad exists once its request is filled, so the
 * host watches the request's zone id and passes {@link #getListenerForSdk()}'s listener with the request; it forwards
 * every callback to the publisher's listener.
 */
public class AdColonyInterstitialAdapter2 extends BaseAdAdapter2<Object> {

    /**
     * Cast from the mediation params; another listener type throws ClassCastException in the
     * constructor, while null passes and nothing is forwarded.
     */
    public final AdColonyInterstitialListener listener;

    /**
     * Given to AdColony in place of the publisher's listener, so every interstitial event passes
     * through here first.
     */
    public final AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            // The filled ad replaces the zone id as the watched ad.
            release();
            // release runs before these fields change, so it still sees the previous ad and
            // handler.
            adRef = new WeakReference<>(ad);
            // The zone id becomes the ad unit id for the extra data and the new handler.
            adUnitId = ad.getZoneID();
            MediatorExtraData extraData = new MediatorExtraData(AdSdk.ADCOLONY, ad, AdFormat.INTERSTITIAL, adUnitId);
            extraData.setAdNetworkSdk(AdSdk.ADCOLONY);
            // A new placement is built on each fill, from the ad, its extra data and the AdColony
            // name.
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(ad, extraData, AdSdk.ADCOLONY.getName()));
            // An unsupported ad is reported as not verified; the publisher still hears of the fill.
            if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                // The handler is taken from the new placement only when reportMissingAdapter
                // returns false.
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }
            }
            if (listener != null) {
                listener.onRequestFilled(ad);
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            if (listener != null) {
                listener.onRequestNotFilled(zone);
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            // The handler finds the ad's WebView in the shown ad before the publisher hears of it.
            if (adapter != null) {
                // onAdDisplayed gets the shown ad before onAdShown runs, and both run before the
                // publisher's onOpened.
                adapter.onAdDisplayed(ad);
                adapter.onAdShown();
            }
            if (listener != null) {
                listener.onOpened(ad);
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            if (adapter != null) {
                // The handler hears of the close before the publisher does.
                adapter.onAdClosed();
            }
            if (listener != null) {
                listener.onClosed(ad);
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onClicked(ad);
            }
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // Expiry reaches only the publisher; the handler is not told.
            if (listener != null) {
                listener.onExpiring(ad);
            }
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial ad) {
            if (listener != null) {
                listener.onLeftApplication(ad);
            }
        }
    };

    public AdColonyInterstitialAdapter2(MediationParams mediationParams) {
        super(mediationParams);
        this.listener = (AdColonyInterstitialListener) mediationParams.getListener();
        reload();
    }

    /** AdColony takes the ad's listener with the request, so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object getListenerForSdk() {
        return interstitialListener;
    }

    @Override
    public Object resolveAdObject() {
        // adRef holds the ad weakly, so this gives null once the ad has been collected.
        return adRef.get();
    }
}
