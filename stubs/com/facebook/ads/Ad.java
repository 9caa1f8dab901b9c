// Stand-in for Meta Audience Network's Ad (an ad SDK, not part of this project, that can't be had here): what every
// ad of the SDK answers, its placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
