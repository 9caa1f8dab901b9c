// Stand-in for AppLovin MAX's mediation engine (AppLovin MAX can't be had here): it does what MAX does for one
// network adapter and no more. It creates the adapter by class name with an AppLovinSdk, initializes it, asks it
// for a bid signal, hands it the winning bid response to load, asks it to show, and records every call the
// adapter makes on MAX's listeners, in order.
package com.applovin.impl.mediation;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaxAdapterDriver {
    private final Activity activity;
    private final MaxAdapter adapter;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final String placementId;
    private Boolean hasUserConsent;
    private Boolean isAgeRestrictedUser;
    private Bundle serverParameters = new Bundle();
    private MaxAdapter.InitializationStatus initializationStatus;
    private String signal;
    private MaxAdapterResponseParameters lastResponse;

    /** Creates the adapter as MAX does: by class name, through its (AppLovinSdk) constructor. */
    public MaxAdapterDriver(Activity activity, String adapterClassName, String placementId) throws Exception {
        this.activity = activity;
        this.placementId = placementId;
        adapter = (MaxAdapter) Class.forName(adapterClassName)
                .getConstructor(AppLovinSdk.class)
                .newInstance(AppLovinSdk.getInstance(activity));
    }

    public MaxAdapter getAdapter() {
        return adapter;
    }

    /** Privacy flags passed with every later call; null means the publisher set none. */
    public void setPrivacy(Boolean hasUserConsent, Boolean isAgeRestrictedUser) {
        this.hasUserConsent = hasUserConsent;
        this.isAgeRestrictedUser = isAgeRestrictedUser;
    }

    /** Server parameters of the placement (for a rewarded one, the reward: MediationAdapterBase.REWARD_*). */
    public void setServerParameters(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public void initialize() {
        adapter.initialize(new InitParams(), activity, (status, errorMessage) -> {
            initializationStatus = status;
            record("onCompletion(" + status + ")");
        });
    }

    public void collectSignal(MaxAdFormat format) {
        ((MaxSignalProvider) adapter).collectSignal(new SignalParams(format), activity, new MaxSignalCollectionListener() {
            @Override
            public void onSignalCollected(String collected) {
                signal = collected;
                record("onSignalCollected");
            }

            @Override
            public void onSignalCollectionFailed(String errorMessage) {
                record("onSignalCollectionFailed(" + errorMessage + ")");
            }
        });
    }

    public void loadInterstitial(String bidResponse) {
        lastResponse = new ResponseParams(bidResponse);
        ((MaxInterstitialAdapter) adapter).loadInterstitialAd(lastResponse, activity, interstitialListener);
    }

    public void showInterstitial() {
        ((MaxInterstitialAdapter) adapter).showInterstitialAd(response(), activity, interstitialListener);
    }

    public void loadRewarded(String bidResponse) {
        lastResponse = new ResponseParams(bidResponse);
        ((MaxRewardedAdapter) adapter).loadRewardedAd(lastResponse, activity, rewardedListener);
    }

    public void showRewarded() {
        ((MaxRewardedAdapter) adapter).showRewardedAd(response(), activity, rewardedListener);
    }

    public void destroy() {
        adapter.onDestroy();
    }

    public MaxAdapter.InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    public String getSignal() {
        return signal;
    }

    /** The listener calls the adapter made, in order, such as "onInterstitialAdLoaded". */
    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    private MaxAdapterResponseParameters response() {
        return lastResponse != null ? lastResponse : new ResponseParams(null);
    }

    private void record(String call) {
        calls.add(call);
    }

    private final MaxInterstitialAdapterListener interstitialListener = new MaxInterstitialAdapterListener() {
        @Override public void onInterstitialAdLoaded() { record("onInterstitialAdLoaded"); }
        @Override public void onInterstitialAdLoadFailed(MaxAdapterError error) { record("onInterstitialAdLoadFailed(" + error.getErrorCode() + ")"); }
        @Override public void onInterstitialAdDisplayed() { record("onInterstitialAdDisplayed"); }
        @Override public void onInterstitialAdDisplayFailed(MaxAdapterError error) { record("onInterstitialAdDisplayFailed(" + error.getErrorCode() + ")"); }
        @Override public void onInterstitialAdClicked() { record("onInterstitialAdClicked"); }
        @Override public void onInterstitialAdHidden() { record("onInterstitialAdHidden"); }
    };

    private final MaxRewardedAdapterListener rewardedListener = new MaxRewardedAdapterListener() {
        @Override public void onRewardedAdLoaded() { record("onRewardedAdLoaded"); }
        @Override public void onRewardedAdLoadFailed(MaxAdapterError error) { record("onRewardedAdLoadFailed(" + error.getErrorCode() + ")"); }
        @Override public void onRewardedAdDisplayed() { record("onRewardedAdDisplayed"); }
        @Override public void onRewardedAdDisplayFailed(MaxAdapterError error) { record("onRewardedAdDisplayFailed(" + error.getErrorCode() + ")"); }
        @Override public void onRewardedAdClicked() { record("onRewardedAdClicked"); }
        @Override public void onRewardedAdVideoStarted() { record("onRewardedAdVideoStarted"); }
        @Override public void onRewardedAdVideoCompleted() { record("onRewardedAdVideoCompleted"); }
        @Override public void onUserRewarded(MaxReward reward) { record("onUserRewarded(" + reward.getAmount() + " " + reward.getLabel() + ")"); }
        @Override public void onRewardedAdHidden() { record("onRewardedAdHidden"); }
    };

    private class InitParams implements MaxAdapterInitializationParameters {
        @Override public Boolean hasUserConsent() { return hasUserConsent; }
        @Override public Boolean isAgeRestrictedUser() { return isAgeRestrictedUser; }
        @Override public Bundle getServerParameters() { return serverParameters; }
    }

    private final class SignalParams extends InitParams implements MaxAdapterSignalCollectionParameters {
        private final MaxAdFormat format;

        SignalParams(MaxAdFormat format) {
            this.format = format;
        }

        @Override public MaxAdFormat getAdFormat() { return format; }
    }

    private final class ResponseParams extends InitParams implements MaxAdapterResponseParameters {
        private final String bidResponse;

        ResponseParams(String bidResponse) {
            this.bidResponse = bidResponse;
        }

        @Override public String getBidResponse() { return bidResponse; }
        @Override public String getThirdPartyAdPlacementId() { return placementId; }
    }
}
