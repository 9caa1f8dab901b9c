// Stand-in for the Ogury SDK interface of this name (an ad service, not part of this project):
// only what the project's code uses.
package com.ogury.ed;

import com.ogury.core.OguryError;

public interface OguryAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdDisplayed();

    void onAdError(OguryError error);

    void onAdLoaded();
}
