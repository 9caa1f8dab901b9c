// Stand-in for Chartboost's Ad (an ad SDK, not part of this project, that can't be had here): what every ad of the
// SDK answers, its location.
package com.chartboost.sdk.ads;

public interface Ad {
    String getLocation();
}
