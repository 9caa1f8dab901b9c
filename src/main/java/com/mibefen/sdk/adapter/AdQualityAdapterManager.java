/*
 * Keeps one verifier per ad object for direct mediation. verifyAd creates the verifier through
 * AdapterFactory and stores it, onAdDisplayed forwards the display to it, and destroyAd removes
 * and destroys it. Besides the map, the only shared state is mediationIntegrated, which verifyAd
 * sets on every call and nothing clears. onAdDisplayed for an ad that was never verified, or was
 * already destroyed, finds no verifier and does nothing.
 */
package com.mibefen.sdk.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import p.haeg.mediation.AdAdapter;
import p.haeg.mediation.AdQualityTimeoutListener;
import p.haeg.mediation.AdapterFactory;
import p.haeg.mediation.Logger;
import p.haeg.mediation.MediationAdapterBase;
import p.haeg.mediation.MediationParams;

/**
 * What a mediation of the host's own (direct mediation) learns of the SDK through
 * {@link com.mibefen.sdk.engine.MibeFen#useAsDirectMediation()}: it has each ad it loads verified, tells when the ad
 * shows, and lets it go; the verdicts reach the host's {@link AdQualityListener}.
 */
public final class AdQualityAdapterManager {
    private volatile boolean mediationIntegrated;
    /** The verifier of each ad, until the ad is let go. */
    private final Map<Object, MediationAdapterBase> verifiers = Collections.synchronizedMap(new IdentityHashMap<>());

    /**
     * True once a direct mediation runs its ads through the SDK; the adapter check is then reported even
     * outside debug mode.
     */
    public boolean isMediationIntegrated() {
        return mediationIntegrated;
    }

    /**
     * Verifies an ad the mediation loaded from a network: says whether to wait for the verdict before showing it. The
     * verdict, or TIMEOUT after timeoutMillis (null: the default), reaches the listener; a mediation and format the SDK
     * has no verifier for is not verified (AD_NETWORK_NOT_SUPPORTED).
     */
    public VerificationStatus verifyAd(AdSdk mediation, AdFormat adFormat, Object ad, String adContent,
                                       AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId,
                                       String mediationCid, String adNetworkCid, Map<String, ?> extraData,
                                       AdQualityListener listener, Long timeoutMillis) {
        mediationIntegrated = true;
        // Destroys any verifier left by an earlier verifyAd on the same ad, so verifying again
        // replaces it instead of leaving it running.
        destroyAd(ad);
        AdAdapter adapter = null;
        try {
            adapter = AdapterFactory.createAdapter(new MediationParams(mediation, adFormat, ad, listener, null, null));
        } catch (Exception e) {
            Logger.logException(e);
        }
        // instanceof is false for null as well, so a factory exception (already logged) and an
        // adapter without mediation support both end here. The listener then hears
        // AD_NETWORK_NOT_SUPPORTED with 0 seconds waited, and nothing is stored.
        if (!(adapter instanceof MediationAdapterBase)) {
            listener.onAdNotVerified(ad, adFormat, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                    adNetworkSdk.getId(), adNetworkSdk.getName(), 0);
            return VerificationStatus.DO_NOT_WAIT;
        }
        MediationAdapterBase verifier = (MediationAdapterBase) adapter;
        verifiers.put(ad, verifier);
        return verifier.verifyAd(ad, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid,
                adNetworkCid, extraData, new AdQualityTimeoutListener(listener, timeoutMillis));
    }

    /** The verified ad shows: what is found from now on reaches the listener as an incident on display. */
    public void onAdDisplayed(Object ad, String adContent, AdSdk adNetworkSdk, String mediationUnitId,
                              String adNetworkUnitId, String mediationCid, String adNetworkCid,
                              Map<String, ?> extraData, AdQualityListener listener) {
        MediationAdapterBase verifier = verifiers.get(ad);
        if (verifier != null) {
            verifier.notifyDisplayed(ad, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid,
                    adNetworkCid, extraData, listener);
        }
    }

    /** Stops verifying the ad. */
    public void destroyAd(Object ad) {
        // Removing before destroying means later calls for this ad find no verifier.
        MediationAdapterBase verifier = verifiers.remove(ad);
        if (verifier != null) {
            verifier.destroy();
        }
    }
}
