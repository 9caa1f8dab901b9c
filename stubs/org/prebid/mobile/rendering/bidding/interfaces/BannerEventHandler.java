// Stand-in for Prebid Mobile's BannerEventHandler (the Prebid SDK can't be had here): what decides between
// Prebid's bid and the primary ad server's ad for a Prebid banner.
package org.prebid.mobile.rendering.bidding.interfaces;

/**
 * Empty here; Prebid's declares the methods that request, track and destroy the primary server's
 * banner.
 */
public interface BannerEventHandler {
}
