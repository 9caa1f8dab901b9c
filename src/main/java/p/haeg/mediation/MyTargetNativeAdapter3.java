/*
 * Parses the reflection path to the myTarget native ad object from the "native" section of the
 * config JSON, once in the constructor, and exposes it through getNativeAdObjectDetails. It holds
 * config only and wraps no ad.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * myTarget native config object (its "native" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies.
 */
public final class MyTargetNativeAdapter3 extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails nativeAdObjectDetails;

    public MyTargetNativeAdapter3(JSONObject config) {
        super(config, "native");
        nativeAdObjectDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getNativeAdObjectDetails() {
        return nativeAdObjectDetails;
    }
}
