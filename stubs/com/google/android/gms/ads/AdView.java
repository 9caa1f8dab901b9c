// Stand-in for the Google Mobile Ads SDK's AdView (an ad SDK, not part of this project, that can't be had here):
// an AdMob banner view.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
