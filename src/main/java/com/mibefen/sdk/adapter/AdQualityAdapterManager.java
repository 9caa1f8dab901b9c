package com.mibefen.sdk.adapter;

/**
 * What a mediation of the host's own (direct mediation) learns of the SDK through
 * {@link com.mibefen.sdk.engine.MibeFen#useAsDirectMediation()}: whether a mediation runs its ads through the SDK.
 */
public final class AdQualityAdapterManager {
    private volatile boolean mediationIntegrated;

    /**
     * True once a direct mediation runs its ads through the SDK; the adapter check is then reported even
     * outside debug mode.
     */
    public boolean isMediationIntegrated() {
        return mediationIntegrated;
    }
}
