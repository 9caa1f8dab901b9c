package com.ogury.ed;

import com.ogury.core.OguryError;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002"}, d2 = {"Lcom/ogury/ed/OguryInterstitialAdListener;", "Lcom/ogury/ed/OguryAdListener;", "sdk-ads_prodRelease"}, k = 1, mv = {1, 8, 0}, xi = 48)
public interface OguryInterstitialAdListener extends OguryAdListener {
    @Override
    void onAdClicked();

    @Override
    void onAdClosed();

    @Override
    void onAdDisplayed();

    @Override
    void onAdError(OguryError error);

    @Override
    void onAdLoaded();
}
