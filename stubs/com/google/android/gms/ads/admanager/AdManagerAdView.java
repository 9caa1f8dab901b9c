// Stand-in for the Google Mobile Ads SDK's AdManagerAdView (an ad SDK, not part of this project, that can't be
// had here): a Google Ad Manager banner view.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
