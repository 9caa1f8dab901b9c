/*
 * Describes the data surface a network ad exposes to its handler: creative details read from the
 * ad, the unit ids and networks for reports, and a verification switch that markAsBlocked can turn
 * off. The default extractor is null, so implementations without their own data need not override
 * it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

/**
 * The data of one network's ad as its handler ({@link BaseAdController}) reads it: the creative (VAST content,
 * creative id, content type), the units and SDKs, and whether and how it is to be verified.
 */
public interface AdWrapper {
    AdCreativeType getAdType();

    boolean isAdTypeSupported(AdParams params);

    boolean isEnabled();

    void onAdLoaded(Object ad);

    /** The ad's VAST document, or null when it has none. */
    String getVastContent();

    AdContentType getAdContentType();

    /**
     * Takes the ad because some implementations read the id from the object passed in rather than
     * from stored data.
     */
    String getCreativeId(Object ad);

    AdSdk getAdSdk();

    String getAdUnitId();

    AdSdk getMediatorSdk();

    String getMediatorAdUnitId();

    /** Whether the ad's content is to be checked against the block rules. */
    boolean shouldVerify();

    /**
     * In AdWrapper2 this makes shouldVerify return false from then on, so a blocked ad is not
     * checked again.
     */
    void markAsBlocked();

    void release();

    void clear();

    /** The extractor of the data the ad carries (its JSON, say), or null when it has none of its own. */
    default MetaDataExtractor<?> getMetaDataExtractor() {
        return null;
    }
}
