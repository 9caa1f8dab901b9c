// Stand-in for InMobi's listener of banners (an ad SDK, not part of this project, that can't be had here): every
// callback does nothing unless overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class BannerAdEventListener {
    public void onAdFetchSuccessful(InMobiBanner banner, AdMetaInfo adMetaInfo) {
    }

    public void onAdLoadSucceeded(InMobiBanner banner, AdMetaInfo adMetaInfo) {
    }

    public void onAdFetchFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
    }

    public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
    }

    public void onAdDisplayed(InMobiBanner banner) {
    }

    public void onAdDismissed(InMobiBanner banner) {
    }

    public void onAdImpression(InMobiBanner banner) {
    }

    public void onAdClicked(InMobiBanner banner, Map<Object, Object> params) {
    }

    public void onUserLeftApplication(InMobiBanner banner) {
    }

    public void onRewardsUnlocked(InMobiBanner banner, Map<Object, Object> rewards) {
    }

    public void onRequestPayloadCreated(byte[] payload) {
    }

    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {
    }
}
