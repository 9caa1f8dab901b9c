package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Prepares a bound network ad for its features on the WebView path ({@link BaseAdNetworkAdapter}): the ad's params
 * (its unit, network, format and content, filled by the data enricher) go out on the ad's bus as ON_PARAMS_READY,
 * where the player muter takes them for its report. A paused renderer lets a pending result go.
 */
public class AdRenderer {
    private final AdFormat adFormat;
    private final WeakReference<Object> mediatorAd;
    private AdEventDispatcher eventBus;
    private boolean paused;
    /** Sends the ad's reports (the rules its content and pages meet), made when the ad is rendered. */
    private AdReporter reporter;

    public AdRenderer(AdFormat adFormat, Object mediatorAd, AdEventDispatcher eventBus, boolean hasAdListener,
                      boolean hasFormatFeature, boolean sandboxEnabled) {
        this.adFormat = adFormat;
        this.mediatorAd = new WeakReference<>(mediatorAd);
        this.eventBus = eventBus;
    }

    public void render(String placementId, AdDataHolder adInstance, AdCreativeType adType, DataEnricher dataEnricher) {
        if (adInstance == null || eventBus == null) {
            return;
        }
        paused = false;
        AdParams params = new AdParams(adInstance.getAdUnitId(), adInstance.getAdSdk());
        params.setAdFormat(adFormat);
        params.setMediatorAdUnitId(placementId);
        params.setHtml(adInstance.getAdUrl());
        AdWrapper adData = adInstance instanceof AdWrapper ? (AdWrapper) adInstance : null;
        if (adData != null) {
            params.setMediatorSdk(adData.getMediatorSdk());
        }
        reporter = new AdReporter(params, adData, dataEnricher, adFormat, mediatorAd.get(), eventBus, false,
                MibeFenState.INSTANCE.getConfiguration());
        if (dataEnricher != null) {
            dataEnricher.enrich(params, this::deliver);
        } else {
            deliver(params);
        }
    }

    private void deliver(AdParams params) {
        AdEventDispatcher bus = eventBus;
        if (!paused && bus != null && mediatorAd.get() != null) {
            bus.dispatch(AdEvent.ON_PARAMS_READY, params);
        }
    }

    public void pause() {
        paused = true;
    }

    public AdReporter getReporter() {
        return reporter;
    }

    public void release() {
        paused = true;
        if (reporter != null) {
            reporter.destroy();
        }
        eventBus = null;
        mediatorAd.clear();
    }
}
