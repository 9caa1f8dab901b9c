package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

/** What the host gave for one ad it has watched through a mediator: the mediator's ad, its format, the host's listener. */
public class MediationParams {
    private final Object adObject;
    private final AdFormat adFormat;
    private final AHListener listener;
    private final InAppBidding inAppBidding;

    public MediationParams(Object adObject, AdFormat adFormat, AHListener listener, InAppBidding inAppBidding) {
        this.adObject = adObject;
        this.adFormat = adFormat;
        this.listener = listener;
        this.inAppBidding = inAppBidding;
    }

    public Object getAdObject() {
        return adObject;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public AHListener getListener() {
        return listener;
    }

    public InAppBidding getInAppBidding() {
        return inAppBidding;
    }
}
