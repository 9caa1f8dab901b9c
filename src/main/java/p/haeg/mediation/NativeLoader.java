/*
 * Declares one call that builds native AdComponents from an ad object and its bidding and mediator
 * details.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

public interface NativeLoader {
    AdComponents createNativeAd(Object adObject, InAppBidding inAppBidding, MediatorExtraData mediatorExtraData, AdContentType nativeFormatClass, String bidderID);
}
