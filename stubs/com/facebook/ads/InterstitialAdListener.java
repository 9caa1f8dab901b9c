// Stand-in for Meta Audience Network's listener of interstitials (an ad SDK, not part of this project, that can't be
// had here): the app passes it with the ad's load config.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
