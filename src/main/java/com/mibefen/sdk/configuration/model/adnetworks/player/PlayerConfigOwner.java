/*
 * Two constants only: AD with ordinal 0 and PREBID with ordinal 1.
 */
package com.mibefen.sdk.configuration.model.adnetworks.player;

/** Whose player config applies to an ad: the ad network's own, or Prebid's. */
public enum PlayerConfigOwner {
    AD,
    PREBID
}
