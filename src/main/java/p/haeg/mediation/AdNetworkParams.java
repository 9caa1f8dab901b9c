/*
 * Bundles what one watched ad's handler is given at creation and keeps for the ad's life: the
 * network's ad object, held weakly, the mediator's extra data and its extras map, the ad's event
 * bus and the coroutine scope that bus runs in, and the host's listeners and bidding data. Two
 * setters fill in data known only later: the mediator adapter's class name, which AdapterRegistry
 * reads back to pick a registered handler, and the extractor the handler factory chose. The clear
 * method drops the ad and the host's objects but keeps the bus, the event listener and the
 * mediator data.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Everything a network's handler needs about one watched ad: the network's ad object, what the mediator said of it,
 * the ad's event bus, the report sink and the host's listeners, and the in-app bidding data.
 */
public class AdNetworkParams {
    private final AdEventListener eventListener;
    private final MediatorExtraData mediatorExtraData;
    /**
     * Held weakly so these params never keep the network's ad alive; getAdObject returns null once
     * the ad is collected or after clear().
     */
    private WeakReference<Object> adObject;
    private final AdEventDispatcher eventBus;
    private AHListener adListener;
    /** The host's listener of a direct mediation; null when a mediator's ad is watched. */
    private AdQualityListener qualityListener;
    private InAppBidding inAppBidding;
    /**
     * Null until setKey is called; while null, AdapterRegistry.findAdapter finds no registered
     * handler for these params.
     */
    private String key;

    public AdNetworkParams(AdEventListener eventListener, MediatorExtraData mediatorExtraData, Object adObject,
                           AdEventDispatcher eventBus, AHListener adListener, AdQualityListener qualityListener,
                           InAppBidding inAppBidding) {
        this.eventListener = eventListener;
        this.mediatorExtraData = mediatorExtraData;
        this.adObject = new WeakReference<>(adObject);
        this.eventBus = eventBus;
        this.adListener = adListener;
        this.qualityListener = qualityListener;
        this.inAppBidding = inAppBidding;
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }

    public MediatorExtraData getMediatorExtraData() {
        return mediatorExtraData;
    }

    public Object getAdObject() {
        return adObject.get();
    }

    /**
     * Wraps the new object in a fresh reference, so clearing or collecting the previous ad no
     * longer affects what getAdObject returns.
     */
    public void setAdObject(Object adObject) {
        this.adObject = new WeakReference<>(adObject);
    }

    public AdEventDispatcher getEventBus() {
        return eventBus;
    }

    public AHListener getAdListener() {
        return adListener;
    }

    /**
     * Reads straight through to the mediator data, so mediatorExtraData must not be null here.
     */
    public Map<String, Object> getExtras() {
        return mediatorExtraData.getExtraData();
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** Drops the ad object and the host's listeners, so the handler keeps nothing of the ad alive. */
    public void clear() {
        // The reference is emptied in place rather than replaced, so every later getAdObject
        // returns null until setAdObject is called. The final fields stay, so getEventBus and
        // getCoroutineScope still work after clear.
        adObject.clear();
        adListener = null;
        qualityListener = null;
        inAppBidding = null;
    }

    /**
     * Null until the handler factory sets it with setMetaDataExtractor.
     */
    private Object metaDataExtractor;

    /** The in-app bidding data the host gave with the ad (Amazon APS, Nimbus, Prebid), or null. */
    public InAppBidding getInAppBidding() {
        return inAppBidding;
    }

    /** The watched ad's coroutine scope: the one its event bus runs in. */
    public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        return eventBus.getScope();
    }

    /** The class name of the mediator's adapter that served the ad (the key its mediator wrapper gave). */
    public String getAdapterClassName() {
        return key;
    }

    /** What the network's handler factory found in the ad (its data and data type), for the handler it chose. */
    public Object getMetaDataExtractor() {
        return metaDataExtractor;
    }

    public void setMetaDataExtractor(Object metaDataExtractor) {
        this.metaDataExtractor = metaDataExtractor;
    }
}

