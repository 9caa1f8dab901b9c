/*
 * Carries, unchanged, what the host passed for one watched ad; every field is final and set once
 * by the constructor, none is checked, and any may be null.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

/**
 * What the host gave for one ad it has watched through a mediator: the mediator, the format, the mediator's ad, the
 * publisher's listener the SDK wraps, the host's {@link AHListener} and its in-app bidding data.
 */
public class MediationParams {
    private final AdSdk mediationSdk;
    private final AdFormat adFormat;
    private final Object adObject;
    /**
     * Typed as Object because each mediator's listener has its own type; the adapters cast it
     * after an instanceof check.
     */
    private final Object listener;
    private final AHListener ahListener;
    /**
     * MediationAdapterBase passes it on to each network handler's params.
     */
    private final InAppBidding inAppBidding;

    public MediationParams(AdSdk mediationSdk, AdFormat adFormat, Object adObject, Object listener,
                           AHListener ahListener, InAppBidding inAppBidding) {
        this.mediationSdk = mediationSdk;
        this.adFormat = adFormat;
        this.adObject = adObject;
        this.listener = listener;
        this.ahListener = ahListener;
        this.inAppBidding = inAppBidding;
    }

    public AdSdk getMediationSdk() {
        return mediationSdk;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    /** The format as the adapters tell the mediator's ads apart; null when the mediator has no adapter for it. */
    public SdkAdFormat getSdkAdFormat() {
        // Worked out on each call from the mediator, the format and the ad object, not stored.
        return SdkAdFormat.valueOf(mediationSdk, adFormat, adObject);
    }

    /** The mediator's ad (its ad view, its fullscreen ad, or the host's wrapper of it). */
    public Object getAdObject() {
        return adObject;
    }

    /** The publisher's listener of the mediator's ad, which the adapter wraps. */
    public Object getListener() {
        return listener;
    }

    public AHListener getAhListener() {
        return ahListener;
    }

    public InAppBidding getInAppBidding() {
        return inAppBidding;
    }
}
