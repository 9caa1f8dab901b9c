package p.haeg.mediation;

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

public interface NativeLoader {
    /**
     * Implementations get the in-app bidding data and the native format class for one ad object.
     */
    AdComponents createBidAdapter(Object adObject, InAppBidding inAppBidding, MediatorExtraData mediatorExtraData, AdType3 nativeFormatClass, String bidderID);
}
