/*
 * Receives the outcome of each ad checked through AdQualityAdapterManager. onAdVerified or
 * onAdNotVerified say whether a verdict came, and the incident callbacks carry AdBlockReason
 * arrays for rendering and for display. onAdIncidentOnDisplay covers what is found after
 * onAdDisplayed. onAdNotVerified with AD_NETWORK_NOT_SUPPORTED comes straight from the manager,
 * with 0 seconds waited.
 */
package com.mibefen.sdk.adapter;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** The host app's listener for ads verified through direct mediation. */
public interface AdQualityListener {
    void onAdIncident(Object ad, AdFormat adFormat, String mediationAdId, int mediationId, String mediationName,
                      String mediationCreativeId, AdBlockReason[] doNotRenderReasons,
                      AdBlockReason[] doNotDisplayReasons, long analysisDuration);

    void onAdIncidentOnDisplay(Object ad, AdFormat adFormat, String mediationAdId, int mediationId, String mediationName,
                               String mediationCreativeId, AdBlockReason[] doNotRenderReasons,
                               AdBlockReason[] doNotDisplayReasons, long analysisDuration);

    void onAdNotVerified(Object ad, AdFormat adFormat, DirectMediationAdNotVerifyReason reason, int mediationId,
                         String mediationName, long secondsWaitedForVerification);

    void onAdVerified(Object ad, AdFormat adFormat, int mediationId, String mediationName,
                      long secondsWaitedForVerification);
}
