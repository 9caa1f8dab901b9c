/*
 * Implemented by the host and passed through MibeFen's add overloads into MediationParams; each
 * getter is asked per format and mediation ad unit id.
 */
package com.mibefen.sdk.engine.adnetworks.inappbidding;

import com.mibefen.sdk.engine.adformat.AdFormat;

/** Given by the host app: the in-app bidding responses (Amazon APS, Nimbus, Prebid) behind a mediation ad unit. */
public interface InAppBidding {
    Object getAmazonObject(AdFormat adFormat, String mediationAdUnitId);

    Object getNimbusObject(AdFormat adFormat, String mediationAdUnitId);

    Object getPrebidObject(AdFormat adFormat, String mediationAdUnitId);
}
