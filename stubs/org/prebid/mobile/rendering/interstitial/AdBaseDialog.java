// Stand-in for Prebid Mobile's AdBaseDialog (the Prebid SDK can't be had here): the dialog that shows an
// interstitial ad's view. Its close button handler dismisses it, as the SDK's does.
package org.prebid.mobile.rendering.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AdBaseDialog extends Dialog {
    private final View adView;

    public AdBaseDialog(Context context, View adView) {
        super(context);
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    protected void handleCloseClick() {
        dismiss();
    }
}
