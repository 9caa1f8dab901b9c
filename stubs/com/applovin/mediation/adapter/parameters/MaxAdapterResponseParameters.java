// Stand-in for AppLovin's MaxAdapterResponseParameters (AppLovin MAX can't be had here): the winning bid's response
// and the network's placement id.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters extends MaxAdapterParameters {
    String getBidResponse();

    String getThirdPartyAdPlacementId();
}
