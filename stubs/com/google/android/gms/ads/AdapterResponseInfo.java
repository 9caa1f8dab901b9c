// Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo (an ad SDK, not part of this project, that can't
// be had here): what one mediation adapter of the waterfall answered, as its creator gives it.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    private final String adapterClassName;
    private final AdError adError;
    private final Bundle credentials;

    public AdapterResponseInfo(String adapterClassName, AdError adError, Bundle credentials) {
        this.adapterClassName = adapterClassName;
        this.adError = adError;
        this.credentials = credentials;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    /** Null when the adapter loaded its ad. */
    public AdError getAdError() {
        return adError;
    }

    /** The adapter's server parameters (an AppLovin zone's "zone_id", say). */
    public Bundle getCredentials() {
        return credentials;
    }
}
