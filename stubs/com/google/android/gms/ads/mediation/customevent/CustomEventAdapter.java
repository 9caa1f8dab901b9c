// Stand-in for the Google Mobile Ads SDK's CustomEventAdapter (an ad SDK, not part of this project, that can't
// be had here): the mediation adapter through which an ad shows a custom event's ad; it holds that ad (a custom
// event network's banner, say) in a plain field.
package com.google.android.gms.ads.mediation.customevent;

public final class CustomEventAdapter {
    private final Object customEventAd;

    public CustomEventAdapter(Object customEventAd) {
        this.customEventAd = customEventAd;
    }
}
