// Stand-in for AppLovin's MaxAdViewAdListener (AppLovin MAX can't be had here): the app's listener of a MAX banner.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
