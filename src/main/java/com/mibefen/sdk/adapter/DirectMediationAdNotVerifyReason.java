/*
 * AdQualityAdapterManager reports AD_NETWORK_NOT_SUPPORTED itself; TIMEOUT follows verifyAd's
 * timeout.
 */
package com.mibefen.sdk.adapter;

/** Why an ad of direct mediation got no verdict. */
public enum DirectMediationAdNotVerifyReason {
    AD_NETWORK_NOT_SUPPORTED,
    AD_VALIDATED_ON_DISPLAY,
    TIMEOUT
}
