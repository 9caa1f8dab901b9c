// Stand-in for the Google Mobile Ads SDK's ResponseInfo (an ad SDK, not part of this project, that can't be had
// here): which mediation adapter served a loaded ad, and what each adapter of the waterfall answered.
package com.google.android.gms.ads;

import java.util.List;

public final class ResponseInfo {
    private final String mediationAdapterClassName;
    private final List<AdapterResponseInfo> adapterResponses;

    public ResponseInfo(String mediationAdapterClassName, List<AdapterResponseInfo> adapterResponses) {
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.adapterResponses = adapterResponses;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }
}
