/*
 * Stands between a Prebid interstitial ad unit and the publisher's listener. The constructor first
 * finds the publisher's listener, then reloads. attachListener puts internalAdListener on the
 * unit, and each event goes first to the network handler built on load (adapter), then to the
 * publisher's listener. detachListener and destroy put the publisher's listener back on the unit.
 * The placement and handler are rebuilt on every load, so each shown ad is tracked by the handler
 * made for its own load.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.reflect.Field;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.InterstitialAdUnit;
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;

/**
 * Wraps the listener of a Prebid interstitial ad unit (Prebid rendering its own bid): on load it has Prebid's handler
 * of the bid resolved, and it tells that handler of the display and the close before the publisher's listener hears
 * them.
 */
public class PrebidInterstitialAdapter5 extends BaseAdAdapter2<InterstitialAdUnit> {
    public InterstitialAdUnitListener publisherAdListener;

    public final InterstitialAdUnitListener internalAdListener = new InterstitialAdUnitListener() {
        @Override
        public void onAdLoaded(InterstitialAdUnit adUnit) {
            // Runs before adPlacement is replaced, so the earlier load's placement is released
            // while this object still refers to it.
            release();
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdapterParams(adUnit,
                    new MediatorExtraData(AdSdk.PREBID, adUnit, AdFormat.INTERSTITIAL, adUnitId), "PrebidInterstitialAdapter"));
            // The handler is taken only when reportMissingAdapter returns false; either way, the
            // publisher still hears of the load below.
            if (!reportMissingAdapter(adPlacement, AdFormat.INTERSTITIAL)) {
                adapter = adPlacement.getAdNetworkHandler();
                if (adapter != null) {
                    // The handler is given the placement's ad object, not the Prebid unit passed
                    // to this callback.
                    adapter.onAdLoaded(adPlacement.getOrCreateAdObject());
                }
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdLoaded(adUnit);
            }
        }

        @Override
        public void onAdDisplayed(InterstitialAdUnit adUnit) {
            // The handler hears of the display only if this load built one; the publisher's
            // listener hears every event either way, always after the handler.
            if (adapter != null) {
                adapter.onAdDisplayed(adUnit);
                adapter.onAdShown();
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdDisplayed(adUnit);
            }
        }

        @Override
        public void onAdFailed(InterstitialAdUnit adUnit, AdException exception) {
            // Failures go straight to the publisher's listener; the handler is not told of them.
            if (publisherAdListener != null) {
                publisherAdListener.onAdFailed(adUnit, exception);
            }
        }

        @Override
        public void onAdClicked(InterstitialAdUnit adUnit) {
            if (adapter != null) {
                adapter.onAdClicked();
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdClicked(adUnit);
            }
        }

        @Override
        public void onAdClosed(InterstitialAdUnit adUnit) {
            if (adapter != null) {
                adapter.onAdClosed();
            }
            if (publisherAdListener != null) {
                publisherAdListener.onAdClosed(adUnit);
            }
        }
    };

    /**
     * findPublisherListener must run before reload: once internalAdListener sits on the unit,
     * reading the unit's listener field would return the wrapper instead of the publisher's
     * listener.
     */
    public PrebidInterstitialAdapter5(MediationParams mediationParams) {
        super(mediationParams);
        findPublisherListener(mediationParams.getListener());
        reload();
    }

    /** The publisher's listener: the one the host gave, else the one the ad unit holds. */
    public void findPublisherListener(Object listener) {
        // The field is found by its type name, so it is read whatever it is called; with no live
        // unit there is no field to read.
        Field field = adRef.get() != null ? ActivityProvider.findFieldByTypeName(adRef.get().getClass(), "InterstitialAdUnitListener") : null;
        // A listener passed in of the right type wins; the unit's field is read only when none was
        // given.
        if (!(listener instanceof InterstitialAdUnitListener) && field != null) {
            listener = ActivityProvider.readField(adRef.get(), field);
        }
        if (listener instanceof InterstitialAdUnitListener) {
            publisherAdListener = (InterstitialAdUnitListener) listener;
        } else {
            // When neither source holds one, publisherAdListener keeps its value (null from
            // construction), and events then reach only the handler.
            ErrorReporter.report(ErrorType.MISSING_AD_LISTENER, "InterstitialAdUnitListener", "Missing Prebid InterstitialAdUnitListener");
        }
    }

    @Override
    public void attachListener() {
        if (adRef.get() != null) {
            adRef.get().setInterstitialAdUnitListener(internalAdListener);
        }
    }

    @Override
    public void detachListener() {
        // The publisher's listener is put back only when one is known; otherwise the unit keeps
        // internalAdListener.
        if (adRef.get() != null && publisherAdListener != null) {
            adRef.get().setInterstitialAdUnitListener(publisherAdListener);
        }
        super.detachListener();
    }

    @Override
    public Object resolveAdObject() {
        // The ad object is the Prebid unit itself, or null once adRef no longer holds it.
        return adRef.get();
    }

    @Override
    public void destroy() {
        // detachListener runs first and publisherAdListener is cleared last, because the restore
        // reads that field.
        detachListener();
        super.destroy();
        publisherAdListener = null;
    }
}
