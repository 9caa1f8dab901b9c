// Stand-in for Prebid Mobile's InterstitialVideo (the Prebid SDK can't be had here): the dialog of a VAST
// interstitial, holding the ad's view (its player's view) it is given.
package org.prebid.mobile.rendering.views.interstitial;

import android.content.Context;
import android.view.View;

import org.prebid.mobile.rendering.interstitial.AdBaseDialog;

public class InterstitialVideo extends AdBaseDialog {
    public InterstitialVideo(Context context, View adView) {
        super(context, adView);
    }
}
