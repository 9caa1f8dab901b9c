/*
 * Sets the order a network's extractor follows. prepare reads the config, extract reads one ad
 * through a weak reference, the getters report what was read, and release drops it before the next
 * ad. Subclasses supply every step except getAdContentType and getVastContent.
 */
package p.haeg.mediation;

import java.lang.ref.WeakReference;

/**
 * Reads a network's ad data (its JSON or VAST, its creative id and kind) out of the network's ad object, for the
 * ad's holder ({@link MediatorAdWrapper}, {@link WrappedMediatedAd}, {@link MediatedAdObject}, {@link MolocoAdAdapter},
 * {@link PangleNativeAdapter}). A network's factory may make one first to choose the handler, and hands it on through
 * {@link AdNetworkParams#setMetaDataExtractor}.
 */
public abstract class AdDataExtractor<T> implements MetaDataExtractor<T> {
    /** Reads the data of the ad the reference holds; an ad of another kind, or a cleared reference, reads nothing. */
    public abstract void extract(WeakReference<T> adReference);

    /** The creative id read; empty when none was read. */
    public abstract String getCreativeId();

    public abstract AdCreativeType getAdType();

    /** What the ad's content is; null when the extractor does not tell. */
    public AdContentType getAdContentType() {
        return null;
    }

    /** The ad's VAST document, when the data read is one. */
    public String getVastContent() {
        // Only a String payload counts as VAST here. Data held as a JSON object or any other type
        // gives null, and so does no data at all.
        Object data = getData();
        return data instanceof String ? (String) data : null;
    }

    /** Drops the data read from the last ad. */
    public abstract void release();

    /** Reads the network's config again, for the next ad. */
    public abstract void prepare();
}
