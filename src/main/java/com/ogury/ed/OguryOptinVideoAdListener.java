package com.ogury.ed;

import com.ogury.core.OguryError;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&¨\u0006\u0006"}, d2 = {"Lcom/ogury/ed/OguryOptinVideoAdListener;", "Lcom/ogury/ed/OguryAdListener;", "onAdRewarded", "", "reward", "Lcom/ogury/ed/OguryReward;", "sdk-ads_prodRelease"}, k = 1, mv = {1, 8, 0}, xi = 48)
public interface OguryOptinVideoAdListener extends OguryAdListener {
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

    void onAdRewarded(OguryReward reward);
}
