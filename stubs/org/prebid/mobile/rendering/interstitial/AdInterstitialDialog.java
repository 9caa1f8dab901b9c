// Stand-in for Prebid Mobile's AdInterstitialDialog (the Prebid SDK can't be had here): the dialog of an MRAID
// interstitial, holding the ad's view (its WebView) it is given.
package org.prebid.mobile.rendering.interstitial;

import android.content.Context;
import android.view.View;

public class AdInterstitialDialog extends AdBaseDialog {
    public AdInterstitialDialog(Context context, View adView) {
        super(context, adView);
    }
}
