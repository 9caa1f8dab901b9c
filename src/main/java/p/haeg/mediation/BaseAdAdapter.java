/*
 * Base for per-network ad adapters. It holds the network params, the event dispatcher taken from
 * them at construction, an optional feature manager and a WebViewExtractor. Lifecycle callbacks
 * forward to that dispatcher; load and display first report the mediator extra data as a
 * user-consumed event on a global dispatcher. destroy releases the features and sets them to null,
 * so later feature calls are skipped, while eventBus stays in use.
 */
package p.haeg.mediation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdAdapter implements AdNetworkHandler {

    public final AdNetworkParams adNetworkParams;
    /**
     * Captured once in the constructor; it is not read again from adNetworkParams.
     */
    public AdEventDispatcher eventBus;
    /**
     * May be null, whether passed in that way or cleared by destroy; every use here checks for it.
     */
    public FeatureManager features;
    public final WebViewExtractor webViewExtractor;

    public BaseAdAdapter(AdNetworkParams adNetworkParams, FeatureManager features) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");

        this.adNetworkParams = adNetworkParams;
        this.features = features;
        this.webViewExtractor = new WebViewExtractor();
        this.eventBus = adNetworkParams.getEventBus();
    }

    @Override
    public AdNetworkParams getNetworkParams() {
        return adNetworkParams;
    }

    @Override
    public void startFeatures() {
        if (features != null) {
            features.runFormatFeature();
        }
    }

    @Override
    public void onAdClicked() {
        eventBus.dispatch(AdEvent.ON_AD_CLICKED, Boolean.TRUE);
    }

    @Override
    public void onAdDisplayed(Object view) {
        // Consumption is reported before ON_AD_DISPLAYED is dispatched, so the global dispatcher
        // sees it first.
        reportUserConsumed(getAdNetworkParams().getMediatorExtraData());
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, view);

    }

    public void onAdImpression() {
    }

    @Override
    public void onAdClosed() {
        // The network feature runs before listeners receive ON_AD_CLOSED.
        if (features != null) {
            features.runNetworkFeature();
        }
        eventBus.dispatch(AdEvent.ON_AD_CLOSED, (Object) null);

    }

    @Override
    public void onAdLoaded(Object objectAd) {
        reportUserConsumed(getAdNetworkParams().getMediatorExtraData());
        eventBus.dispatch(AdEvent.ON_AD_LOADED, objectAd);

    }

    public void onAdExpired() {
    }

    /**
     * Returns true at the first name whose class is present; a null or empty list gives false.
     */
    public final boolean anyClassAvailable(List<String> classNames) {
        if (classNames == null) {
            return false;
        }
        for (String className : classNames) {
            if (ClassUtils.isClassAvailable(className)) {
                return true;
            }
        }
        return false;
    }

    public final void reportUserConsumed(Object adRequest) {
        // Dispatches only when the validator accepts the request, and it uses MibeFenState's
        // dispatcher rather than this adapter's eventBus.
        if (UserConsumptionValidator.INSTANCE.isValid(adRequest)){
            MibeFenState.INSTANCE.getEventDispatcher().dispatch(AdEvent.ON_USER_CONSUMED, adRequest);
        }
    }

    @Override
    public void destroy() {
        // Clears the params and cancels extraction before releasing the features, then drops the
        // reference so startFeatures and onAdClosed skip them afterwards.
        adNetworkParams.clear();
        webViewExtractor.cancel();
        if (features != null) features.release();
        features = null;
    }

    /** Lets go of the network's ad object, as for a blocked ad. */
    public void clearAdObject() {
        adNetworkParams.setAdObject(null);
    }

    public final AdNetworkParams getAdNetworkParams() {
        return adNetworkParams;
    }

    public final AdEventDispatcher getEventBus() {
        return eventBus;
    }

    public final FeatureManager getFeatureManager() {
        return features;
    }

    public final WebViewExtractor getWebViewExtractor() {
        return webViewExtractor;
    }
}
