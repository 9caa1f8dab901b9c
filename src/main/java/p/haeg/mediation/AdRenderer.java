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
    private AdReporter adReporter;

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
        adReporter = new AdReporter(params, null, dataEnricher, adFormat, mediatorAd.get(), eventBus, false,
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

    /** Sends the reports of the rendered ad (its blocks and reports). */
    public AdReporter getAdReporter() {
        return adReporter;
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        paused = true;
        eventBus = null;
        mediatorAd.clear();
    }
}
