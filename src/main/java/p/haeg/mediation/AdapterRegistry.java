/*
 * Keeps two process-wide maps filled by the app. The first maps an adapter class name and ad
 * format to a handler factory. The second maps an adapter class name to a native parts factory.
 * Lookups build a new handler or native parts on each call, and return null when nothing matches.
 * isEnabled tells whether anything has been registered.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers registered for a mediator adapter's class name, which {@link AdNetworkFactory} asks before its own: how an
 * app watches the ads of a network this SDK has no handler for.
 */
public final class AdapterRegistry {
    public static final AdapterRegistry INSTANCE = new AdapterRegistry();

    /** Makes the handler of an ad of the registered adapter. */
    public interface HandlerFactory {
        AdNetworkHandler create(AdNetworkParams adNetworkParams);
    }

    /** Makes the parts of a native ad of the registered adapter. */
    public interface NativeFactory {
        AdComponents create(MediatorExtraData mediatorExtraData, Object adObject, Map<String, Object> extras);
    }

    /**
     * Keyed first by the adapter class name, then by format. Both levels are concurrent maps, so
     * registration and lookup can happen on different threads.
     */
    private final Map<String, Map<AdFormat, HandlerFactory>> handlers = new ConcurrentHashMap<>();
    private final Map<String, NativeFactory> nativeFactories = new ConcurrentHashMap<>();

    private AdapterRegistry() {
    }

    public void register(String adapterClassName, AdFormat adFormat, HandlerFactory factory) {
        // The inner map is created the first time a name is registered. Registering the same name
        // and format again replaces the earlier factory.
        handlers.computeIfAbsent(adapterClassName, name -> new ConcurrentHashMap<>()).put(adFormat, factory);
    }

    public void registerNative(String adapterClassName, NativeFactory factory) {
        // A second registration under the same adapter name replaces the first.
        nativeFactories.put(adapterClassName, factory);
    }

    /**
     * Turns true with the first registration of either kind and never turns false, since the maps
     * are never emptied.
     */
    public boolean isEnabled() {
        return !handlers.isEmpty() || !nativeFactories.isEmpty();
    }

    /** The registered handler of the ad's adapter and format, or null. */
    public AdNetworkHandler findAdapter(AdFormat adFormat, AdNetworkParams adNetworkParams) {
        // The name set on the params with setKey; if it was never set, the lookup finds nothing.
        String adapterClassName = adNetworkParams.getAdapterClassName();
        Map<AdFormat, HandlerFactory> formats = adapterClassName != null ? handlers.get(adapterClassName) : null;
        HandlerFactory factory = formats != null ? formats.get(adFormat) : null;
        // Each call asks the factory for a new handler; nothing is cached here.
        return factory != null ? factory.create(adNetworkParams) : null;
    }

    /** The registered native parts of the ad's adapter, or null. */
    public AdComponents findNativeAdSetup(MediatorExtraData mediatorExtraData, Object adObject, Map<String, Object> extras,
                                          String adapterClassName, AdContentType contentType) {
        // Looked up by adapter class name only; a native factory is used whatever the format or
        // content type.
        NativeFactory factory = adapterClassName != null ? nativeFactories.get(adapterClassName) : null;
        return factory != null ? factory.create(mediatorExtraData, adObject, extras) : null;
    }
}
