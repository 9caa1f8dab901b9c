// Stand-in for Prebid Mobile's GamBannerEventHandler (Prebid's GAM event handlers can't be had here): the event
// handler of a Prebid banner rendered through GAM. It holds, as its creator gives them, the GAM ad unit id and the
// GAM banner view that GAM's own line item filled (null when Prebid's bid won and Prebid renders it).
package org.prebid.mobile.eventhandlers;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler;

public class GamBannerEventHandler implements BannerEventHandler {
    private final String gamAdUnitId;
    private final AdManagerAdView embeddedBanner;

    /**
     * Prebid's takes a context, the ad unit id and sizes instead of a ready GAM view.
     */
    public GamBannerEventHandler(String gamAdUnitId, AdManagerAdView embeddedBanner) {
        this.gamAdUnitId = gamAdUnitId;
        this.embeddedBanner = embeddedBanner;
    }
}
