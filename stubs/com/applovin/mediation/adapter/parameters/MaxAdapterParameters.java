// Stand-in for AppLovin's MaxAdapterParameters (AppLovin MAX can't be had here): the privacy flags MAX passes with
// every call (null when the publisher set none) and the placement's server parameters.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterParameters {
    Boolean hasUserConsent();

    Boolean isAgeRestrictedUser();

    Bundle getServerParameters();
}
