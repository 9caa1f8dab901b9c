/*
 * Contract for building a BidResult bridge from a metadata extractor of any data type.
 */
package p.haeg.mediation;

public interface MetaDataAdapterProvider {
    public BidResult createBridge(MetaDataExtractor<?> metaDataExtractor);
}
