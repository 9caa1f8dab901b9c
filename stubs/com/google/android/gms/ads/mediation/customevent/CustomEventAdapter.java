// Stand-in for Google Mobile Ads' CustomEventAdapter (the Google Mobile Ads SDK can't be had here): the adapter
// through which AdMob and GAM run a custom event (a network's own adapter), holding that custom event as given.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
    private final Object customEvent;

    public CustomEventAdapter(Object customEvent) {
        this.customEvent = customEvent;
    }

    public Object getCustomEvent() {
        return customEvent;
    }
}
