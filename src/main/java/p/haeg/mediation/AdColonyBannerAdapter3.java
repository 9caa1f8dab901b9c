/*
 * The watch starts in onRequestFilled, which releases the previous watch and points adRef,
 * adUnitId and adPlacement at the filled banner. It then tells the new handler that the ad has
 * loaded. Every other callback only forwards, except onClicked, which tells the handler first.
 * Each callback checks the handler and the publisher's listener for null on its own, so either may
 * be absent and the other still runs.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;

import java.lang.ref.WeakReference;

/**
 * Watches an AdColony banner, AdColony being its own mediator. The banner exists once its request is filled, so the
 * host watches the request's zone id and passes {@link #getListenerForSdk()}'s listener with the request; it forwards
 * every callback to the publisher's listener.
 */
public class AdColonyBannerAdapter3 extends BaseAdAdapter2<Object> {

    /**
     * Cast from the mediation params, so a listener of another type throws ClassCastException in
     * the constructor; null passes.
     */
    public final AdColonyAdViewListener listener;

    /**
     * Given to AdColony in place of the publisher's listener, so every banner event passes through
     * here first.
     */
    public final AdColonyAdViewListener adViewListener = new AdColonyAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyAdView ad) {
            // The filled banner replaces the zone id as the watched ad.
            release();
            adRef = new WeakReference<>(ad);
            // The zone id is the ad unit id that the extra data and the new handler see.
            adUnitId = ad.getZoneId();
            MediatorExtraData extraData = new MediatorExtraData(AdSdk.ADCOLONY, ad, AdFormat.BANNER, adUnitId);
            extraData.setAdNetworkSdk(AdSdk.ADCOLONY);
            // A new placement is built on each fill, from the banner, its extra data and the
            // AdColony name.
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(ad, extraData, AdSdk.ADCOLONY.getName()));
            // An unsupported banner is reported as not verified; the publisher still hears of the fill.
            if (!reportMissingAdapter(adPlacement, AdFormat.BANNER)) {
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
        public void onOpened(AdColonyAdView ad) {
            if (listener != null) {
                listener.onOpened(ad);
            }
        }

        @Override
        public void onClosed(AdColonyAdView ad) {
            if (listener != null) {
                listener.onClosed(ad);
            }
        }

        @Override
        public void onClicked(AdColonyAdView ad) {
            // The handler hears of the click before the publisher does.
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (listener != null) {
                listener.onClicked(ad);
            }
        }

        @Override
        public void onLeftApplication(AdColonyAdView ad) {
            if (listener != null) {
                listener.onLeftApplication(ad);
            }
        }
    };

    public AdColonyBannerAdapter3(MediationParams mediationParams) {
        super(mediationParams);
        this.listener = (AdColonyAdViewListener) mediationParams.getListener();
        reload();
    }

    /** AdColony takes the banner's listener with the request, so the host installs getListenerForSdk's. */
    @Override
    public void attachListener() {
    }

    @Override
    public Object getListenerForSdk() {
        return adViewListener;
    }

    @Override
    public Object resolveAdObject() {
        // adRef holds the ad weakly, so this gives null once the ad has been collected.
        return adRef.get();
    }
}
