// Stand-in for the Google Mobile Ads SDK's RewardedAd (an ad SDK, not part of this project, that can't be had
// here): a loaded rewarded ad. It holds what its creator says was served, in plain fields: the serving network's
// mediation adapter (which holds that network's ad) when another network served it, or the creative markup and
// the WebView showing it when Google did; and its reward, and the app's reward listener once shown. The caller
// plays the SDK: load hands the ad to the load callback, show, grantReward and dismiss call the callbacks.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.webkit.WebView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private final Object mediationAdapter;
    private final String html;
    private final WebView webView;
    private final RewardItem rewardItem;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnUserEarnedRewardListener onUserEarnedRewardListener;

    public RewardedAd(String adUnitId, ResponseInfo responseInfo, Object mediationAdapter, String html,
                      WebView webView, RewardItem rewardItem) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.mediationAdapter = mediationAdapter;
        this.html = html;
        this.webView = webView;
        this.rewardItem = rewardItem;
    }

    /** Plays a load that served this ad. */
    public static void load(RewardedAd loadedAd, RewardedAdLoadCallback loadCallback) {
        // Calls onAdLoaded at once with the given ad and never fails; the SDK's load sends a
        // request and answers later.
        loadCallback.onAdLoaded(loadedAd);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public RewardItem getRewardItem() {
        return rewardItem;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        // Only stores the listener and ignores the activity; unlike the SDK, nothing is displayed
        // and no reward comes until grantReward.
        this.onUserEarnedRewardListener = onUserEarnedRewardListener;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
    }

    /** Plays the user earning the reward of the shown ad. */
    public void grantReward() {
        if (onUserEarnedRewardListener != null) {
            onUserEarnedRewardListener.onUserEarnedReward(rewardItem);
        }
    }

    /** Plays the user closing the shown ad. */
    public void dismiss() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
