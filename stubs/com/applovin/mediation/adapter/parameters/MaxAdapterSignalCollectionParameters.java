// Stand-in for AppLovin's MaxAdapterSignalCollectionParameters (AppLovin MAX can't be had here).
package com.applovin.mediation.adapter.parameters;

import com.applovin.mediation.MaxAdFormat;

public interface MaxAdapterSignalCollectionParameters extends MaxAdapterParameters {
    MaxAdFormat getAdFormat();
}
