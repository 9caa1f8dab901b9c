package p.haeg.mediation;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Represents an object holder of an Ad object
 * for an ad network adapter.
 */
public abstract class AdObjectHolder {

    /**
     * Holds a weak reference of an [Ad object][Object], as provided by the Ad Network SDK.
     */
    public WeakReference<Object> weakRefOfAdObject;

    /**
     * Holds the [AdNetworkHandler] associated with the ad object.
     */
    public AdNetworkHandler adNetworkHandler;

    /**
     * Holds additional information of the ad object created by the Ad Network SDK.
     */
    public AdComponents nativeAdNetworkDetails;

    /**
     * Gets the [Ad object][Object] held by the weak reference, or a new placeholder [Object] if it is gone.
     */
    public final Object getOrCreateAdObject() {
        // Going through the getter builds the weak reference on first use; a cleared referent
        // yields a fresh placeholder, so callers never receive null.
        Object obj = get_weakRefOfAdObject() != null ? weakRefOfAdObject.get() : null;
        if (obj == null) {
            obj = new Object();
        }
        return obj;
    }

    /**
     * Creates a new [Ad object][Object].
     */

    public abstract Object createAdObject();

    public abstract AdNetworkParams createAdNetworkParams();

    public abstract AdNetworkHandler createAdNetworkHandler();

    /**
     * Creates a new [NativeAdDetails object][AdComponents].
     *
     */
    public abstract AdComponents createNativeAdNetworkDetails();

    /**
     * Gets a [weak reference][WeakReference] of an [Ad object][Object], as provided by the Ad Network SDK.
     */
    public final WeakReference<Object> get_weakRefOfAdObject() {
        // Lazily built once. The ad object is stored via one createAdNetworkParams() call and read
        // back via a second, so the reference only holds it if both calls share the same params.
        if (weakRefOfAdObject == null) {
            Object adObj = createAdObject();
            if (adObj != null) {
                createAdNetworkParams().setAdObject(adObj);
            }
            weakRefOfAdObject = new WeakReference<>(createAdNetworkParams().getAdObject());
        }
        return weakRefOfAdObject;
    }

    /**
     * Gets the [AdNetworkHandler] associated with the ad object.
     */
    public AdNetworkHandler getAdNetworkHandler() {
        if (adNetworkHandler == null) {
            // Forces the ad object and its weak reference to exist before the handler is created.
            getOrCreateAdObject();
            adNetworkHandler = createAdNetworkHandler();
        }
        return adNetworkHandler;
    }

    public void setAdNetworkHandler(AdNetworkHandler adNetworkHandler) {
        this.adNetworkHandler = adNetworkHandler;
    }

    /**
     * Gets [additional information][AdComponents] of the [Ad object][Object] created by the Ad Network SDK.
     */
    public AdComponents getNativeAdNetworkDetails() {
        if (nativeAdNetworkDetails == null) {
            // Same ordering as the handler: the ad object must exist before the details are built.
            getOrCreateAdObject();
            nativeAdNetworkDetails = createNativeAdNetworkDetails();
        }
        return nativeAdNetworkDetails;
    }

    /**
     * Sets [additional information][AdComponents] of the [Ad object][Object] created by the Ad Network SDK.
     */
    public void setNativeAdNetworkDetails(AdComponents nativeAdDetails) {
        this.nativeAdNetworkDetails = nativeAdDetails;
    }

    /**
     * Order matters: the reference is cleared and nulled before the handler is fetched, so
     * getAdNetworkHandler may create a fresh handler only to release it at once.
     */
    public final void reset() {
        WeakReference<Object> weakRef = get_weakRefOfAdObject();
        if (weakRef != null) {
            weakRef.clear();
        }
        weakRefOfAdObject = null;
        AdNetworkHandler handler = getAdNetworkHandler();
        if (handler != null) {
            handler.release();
        }
        setAdNetworkHandler(null);
        setNativeAdNetworkDetails(null);
    }

    /**
     * Static, so one map is shared by every holder and adapter.
     */
    public static Map<String, ? extends Object> adNetworkAdapterResource;

    public static final Map getAdNetworkAdapterResource() {
        return adNetworkAdapterResource;
    }

    public static final void setAdNetworkAdapterResource(Map adNetworkAdapterResource) {
        AdObjectHolder.adNetworkAdapterResource = adNetworkAdapterResource;
    }

    /**
     * Static companion accessor that forwards to the static resource field.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Map<String, Object> getAdNetworkAdapterResource() {
            return AdObjectHolder.getAdNetworkAdapterResource();
        }

        public final void setAdNetworkAdapterResource(Map<String, ? extends Object> adNetworkAdapterResource) {
            AdObjectHolder.setAdNetworkAdapterResource(adNetworkAdapterResource);
        }

        public Companion() {
        }
    }
}
