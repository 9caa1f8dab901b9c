// Stand-in for AppLovin's MaxNetworkResponseInfo (AppLovin MAX can't be had here): what one network of a
// waterfall answered, as its creator gives it.
package com.applovin.mediation;

import android.os.Bundle;

public final class MaxNetworkResponseInfo {
    public enum AdLoadState {
        AD_LOAD_NOT_ATTEMPTED,
        AD_LOADED,
        FAILED_TO_LOAD
    }

    private final MaxMediatedNetworkInfo mediatedNetwork;
    private final AdLoadState adLoadState;
    private final Bundle credentials;

    public MaxNetworkResponseInfo(MaxMediatedNetworkInfo mediatedNetwork, AdLoadState adLoadState, Bundle credentials) {
        this.mediatedNetwork = mediatedNetwork;
        this.adLoadState = adLoadState;
        this.credentials = credentials;
    }

    public MaxMediatedNetworkInfo getMediatedNetwork() {
        return mediatedNetwork;
    }

    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    /** The network's server parameters (its adapter class or an AppLovin zone's "zone_id", say). */
    public Bundle getCredentials() {
        return credentials;
    }
}
