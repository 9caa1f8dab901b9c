/*
 * A one-method supplier; MintegralNativeAdData builds fresh JSON on each getData call.
 */
package p.haeg.mediation;

/** Gives the data a network's ad carries (its JSON, say). */
public interface MetaDataExtractor<T> {
    T getData();
}
