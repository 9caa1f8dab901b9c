/*
 * Connects the Adn SDK to the AppLovin MAX adapter interfaces for bid-token collection,
 * interstitial ads and rewarded ads. A static flag ensures SDK initialization runs once per
 * process, and each entry point first copies the MAX privacy flags into the SDK. Each load method
 * creates an SDK ad object tied to a per-load listener and stores it in an instance field. The
 * matching show method reads that field and checks the ad is ready, and the listener turns SDK
 * callbacks and errors into MAX listener calls. onDestroy releases both stored ads.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import io.voodoo.adn.sdk.open.AdnAdError;
import io.voodoo.adn.sdk.open.AdnAdPlacement;
import io.voodoo.adn.sdk.open.AdnAdRequest;
import io.voodoo.adn.sdk.open.AdnBidTokenCallback;
import io.voodoo.adn.sdk.open.AdnFullscreenAd;
import io.voodoo.adn.sdk.open.AdnFullscreenAdListener;
import io.voodoo.adn.sdk.open.AdnInitializationCallback;
import io.voodoo.adn.sdk.open.AdnInitializationStatus;
import io.voodoo.adn.sdk.open.AdnMediationType;
import io.voodoo.adn.sdk.open.AdnSdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements three MAX adapter roles on one object: signal provider, interstitial and rewarded.
 * Each ad role keeps at most one current ad reference.
 */
public class AdnMediationAdapter extends MediationAdapterBase implements MaxSignalProvider, MaxInterstitialAdapter, MaxRewardedAdapter {

    /**
     * Static, so every adapter instance in the process shares this guard. The first compareAndSet
     * from false to true wins, and all later initialize calls take the already-initialized branch.
     */
    private static final AtomicBoolean INITIALIZED = new AtomicBoolean();
    /**
     * Last known status, also static. It is set to INITIALIZING before the SDK call and
     * overwritten in the SDK completion callback, so a caller arriving between the two sees
     * INITIALIZING.
     */
    private static InitializationStatus initStatus;

    /**
     * Written by loadRewardedAd, read by showRewardedAd and released in onDestroy. Each load
     * replaces the previous reference.
     */
    private AdnFullscreenAd rewardedAd;
    /**
     * Written by loadInterstitialAd, read by showInterstitialAd and released in onDestroy. Each
     * load replaces the previous reference.
     */
    private AdnFullscreenAd interstitialAd;

    public AdnMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener) {
        // Atomic test-and-set: if two first calls race, only one starts SDK initialization, and
        // the other is answered at once with the current initStatus.
        if (INITIALIZED.compareAndSet(false, true)) {
            initStatus = InitializationStatus.INITIALIZING;
            log("Initializing Adn SDK");

            // Privacy flags are pushed before AdnSdk.initialize is invoked, so they are already
            // set when the SDK starts.
            updatePrivacySettings(parameters);

            AdnSdk.initialize(
                    getApplicationContext(),
                    AdnMediationType.MAX_ADS,
                    new AdnInitializationCallback() {

                        @Override
                        public void onCompletion(AdnInitializationStatus status) {
                            // The SDK status is translated and cached, so later initialize calls
                            // can answer with it without initializing again.
                            initStatus = toMaxInitStatus(status);
                            log("Adn SDK initialization : " + status);
                            onCompletionListener.onCompletion(initStatus, null);
                        }
                    }
            );
        } else {
            log("Adn SDK already initialized");
            // No new SDK work happens here. If the first initialization has not reported back yet,
            // this passes INITIALIZING to the caller.
            onCompletionListener.onCompletion(initStatus, null);
        }
    }

    @Override
    public String getSdkVersion() {
        return AdnSdk.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "2.11.0.1";
    }

    @Override
    public void onDestroy() {

        // Each ad's listener is detached before destroy, so this adapter stops receiving that ad's
        // callbacks. The field is then nulled, so a later show reports a display failure instead
        // of touching a destroyed ad.
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    @Override
    public void collectSignal(MaxAdapterSignalCollectionParameters parameters, Activity activity, MaxSignalCollectionListener signalListener) {
        // Only the interstitial and rewarded formats map to an SDK placement; any other format
        // yields null and takes the failure branch.
        AdnAdPlacement adFormat = toAdnAdFormat(parameters.getAdFormat());
        if (adFormat != null) {
            log("Collecting signal...");
            // Privacy flags are updated before the bid token is requested.
            updatePrivacySettings(parameters);
            AdnSdk.getBidToken(adFormat, new AdnBidTokenCallback() {
                @Override
                public void onComplete(String s) {
                    log("Signal collection complete");
                    // The token string from the SDK is passed to MAX unchanged.
                    signalListener.onSignalCollected(s);
                }
            });
        } else {
            signalListener.onSignalCollectionFailed("Signal collection failed: not implemented Ad format");
        }
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        String bidResponse = parameters.getBidResponse();
        String placementId = parameters.getThirdPartyAdPlacementId();
        // The bidding prefix only changes the log text. The request below is built the same way
        // whether or not the bid response is a valid string.
        log("Loading " + (AppLovinSdkUtils.isValidString(bidResponse) ? "bidding " : "") + "interstitial ad for placement: " + placementId + "...");

        updatePrivacySettings(parameters);
        // A new listener is created per load, carrying this load's placement id and MAX listener,
        // so callbacks are reported against the request that produced them.
        interstitialAd = AdnSdk.getInterstitialAdInstance(activity, new InterstitialAdListener(parameters, listener));
        interstitialAd.load(AdnAdRequest.bidRequest(AdnAdPlacement.INTERSTITIAL, bidResponse));
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        log("Showing interstitial ad: " + placementId + "...");

        // Two guards return the same display-failure code -4205: either no ad is stored (never
        // loaded, or cleared by onDestroy), or the SDK reports the ad cannot be shown.
        if (interstitialAd == null) {
            log("Unable to show interstitial for " + placementId + ": ad is null");
            listener.onInterstitialAdDisplayFailed(new MaxAdapterError(-4205, "Ad Display Failed"));
            return;
        }

        if (!interstitialAd.canShow()) {
            log("Unable to show interstitial for " + placementId + ": ad not ready");
            listener.onInterstitialAdDisplayFailed(new MaxAdapterError(-4205, "Ad Display Failed"));
            return;
        }

        // No result is returned here; the outcome arrives later through the InterstitialAdListener
        // callbacks.
        interstitialAd.show();
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        String bidResponse = parameters.getBidResponse();
        String placementId = parameters.getThirdPartyAdPlacementId();
        log("Loading " + (AppLovinSdkUtils.isValidString(bidResponse) ? "bidding " : "") + "rewarded ad for placement: " + placementId + "...");

        updatePrivacySettings(parameters);
        // Creating a new RewardedAdListener also starts hasGrantedReward at false for this load.
        rewardedAd = AdnSdk.getRewardedAdInstance(activity, new RewardedAdListener(parameters, listener));
        rewardedAd.load(AdnAdRequest.bidRequest(AdnAdPlacement.REWARDED, bidResponse));
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        log("Showing rewarded ad: " + placementId + "...");

        if (rewardedAd == null) {
            log("Unable to show rewarded for " + placementId + ": ad is null");
            listener.onRewardedAdDisplayFailed(new MaxAdapterError(-4205, "Ad Display Failed"));
            return;
        }

        if (!rewardedAd.canShow()) {
            log("Unable to show rewarded for " + placementId + ": ad not ready");
            listener.onRewardedAdDisplayFailed(new MaxAdapterError(-4205, "Ad Display Failed"));
            return;
        }

        // Reward settings from the response parameters are configured through the base class
        // before showing. This happens ahead of onAdClosed reading getReward and
        // shouldAlwaysRewardUser.
        configureReward(parameters);
        rewardedAd.show();
    }

    /**
     * Returns null for any format other than INTERSTITIAL and REWARDED, such as BANNER, and
     * collectSignal then treats that format as unsupported.
     */
    private AdnAdPlacement toAdnAdFormat(MaxAdFormat adFormat) {
        if (MaxAdFormat.INTERSTITIAL == adFormat) {
            return AdnAdPlacement.INTERSTITIAL;
        } else if (MaxAdFormat.REWARDED == adFormat) {
            return AdnAdPlacement.REWARDED;
        } else {
            return null;
        }
    }

    /**
     * Maps the four named SDK initialization states one to one; any other constant falls to
     * INITIALIZED_UNKNOWN. A null status would throw NullPointerException at the switch.
     */
    private InitializationStatus toMaxInitStatus(AdnInitializationStatus status) {
        switch (status) {
            case NOT_INITIALIZED:
                return InitializationStatus.NOT_INITIALIZED;
            case INITIALIZING:
                return InitializationStatus.INITIALIZING;
            case INITIALIZED_SUCCESS:
                return InitializationStatus.INITIALIZED_SUCCESS;
            case INITIALIZED_FAILURE:
                return InitializationStatus.INITIALIZED_FAILURE;
            default:
                return InitializationStatus.INITIALIZED_UNKNOWN;
        }
    }

    /**
     * Maps the seven named SDK errors to MAX's predefined errors; any other value becomes
     * UNSPECIFIED. A null error would throw NullPointerException at the switch.
     */
    private MaxAdapterError toMaxError(AdnAdError adnError) {
        switch (adnError) {
            case NO_CONNECTION:
                return MaxAdapterError.NO_CONNECTION;
            case TIMEOUT:
                return MaxAdapterError.TIMEOUT;
            case BAD_REQUEST:
                return MaxAdapterError.BAD_REQUEST;
            case SERVER_ERROR:
                return MaxAdapterError.SERVER_ERROR;
            case NO_FILL:
                return MaxAdapterError.NO_FILL;
            case AD_EXPIRED:
                return MaxAdapterError.AD_EXPIRED;
            case INTERNAL_ERROR:
                return MaxAdapterError.INTERNAL_ERROR;
            default:
                return MaxAdapterError.UNSPECIFIED;
        }
    }

    /**
     * A null flag means MAX holds no value, so that SDK setting is left as it was. For example,
     * hasUserConsent null with isAgeRestrictedUser false sets only the age restriction.
     */
    private void updatePrivacySettings(MaxAdapterParameters parameters) {
        Boolean isAgeRestrictedUser = parameters.isAgeRestrictedUser();
        if (isAgeRestrictedUser != null) {
            AdnSdk.setIsAgeRestrictedUser(isAgeRestrictedUser);
        }

        Boolean hasUserConsent = parameters.hasUserConsent();
        if (hasUserConsent != null) {
            AdnSdk.setHasUserConsent(hasUserConsent);
        }
    }

    /**
     * Turns the SDK callbacks for one interstitial load into MAX interstitial listener calls,
     * tagging logs with the placement id captured at load time.
     */
    private class InterstitialAdListener implements AdnFullscreenAdListener {

        private final MaxInterstitialAdapterListener listener;
        private final String placementId;

        public InterstitialAdListener(MaxAdapterResponseParameters parameters, MaxInterstitialAdapterListener listener) {
            this.placementId = parameters.getThirdPartyAdPlacementId();
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(AdnFullscreenAd ad) {
            log("Interstitial ad loaded: " + placementId);
            listener.onInterstitialAdLoaded();
        }

        @Override
        public void onAdLoadFailed(AdnAdError error) {
            // Load failures are translated through toMaxError before they reach MAX.
            MaxAdapterError maxError = toMaxError(error);
            log("Interstitial ad " + placementId + " failed to load with error (" + maxError + ")");
            listener.onInterstitialAdLoadFailed(maxError);
        }

        @Override
        public void onAdShown() {
            log("Interstitial ad shown: " + placementId);
        }

        @Override
        public void onAdShowFailed(AdnAdError adnError) {
            MaxAdapterError maxError = toMaxError(adnError);
            log("Interstitial ad " + placementId + " failed to show with error (" + maxError + ")");
            listener.onInterstitialAdDisplayFailed(maxError);
        }

        /**
         * MAX is told the ad was displayed at the impression, not at onAdShown, which only logs.
         */
        @Override
        public void onAdImpression() {
            log("Interstitial ad impression recorded: " + placementId);
            listener.onInterstitialAdDisplayed();
        }

        @Override
        public void onAdClicked() {
            log("Interstitial ad clicked: " + placementId);
            listener.onInterstitialAdClicked();
        }

        @Override
        public void onAdClosed() {
            log("Interstitial ad closed: " + placementId);
            listener.onInterstitialAdHidden();
        }

        /**
         * Expiry is only logged; no MAX callback is made for it.
         */
        @Override
        public void onAdExpired() {
            log("Interstitial ad expired: " + placementId);
        }

        @Override
        public void onAdRewarded() {
            // interstitial ads grant no reward
        }
    }

    /**
     * Turns the SDK callbacks for one rewarded load into MAX rewarded listener calls. It also
     * records whether the SDK signalled a reward, which is acted on only when the ad closes.
     */
    private class RewardedAdListener implements AdnFullscreenAdListener {

        private final MaxRewardedAdapterListener listener;
        private final String placementId;
        /**
         * False for each new listener; set by onAdRewarded and read in onAdClosed.
         */
        private boolean hasGrantedReward;

        public RewardedAdListener(MaxAdapterResponseParameters parameters, MaxRewardedAdapterListener listener) {
            this.placementId = parameters.getThirdPartyAdPlacementId();
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(AdnFullscreenAd ad) {
            log("Rewarded ad loaded: " + placementId);
            listener.onRewardedAdLoaded();
        }

        @Override
        public void onAdLoadFailed(AdnAdError adnError) {
            MaxAdapterError maxError = toMaxError(adnError);
            log("Rewarded ad " + placementId + " failed to load with error (" + maxError + ")");
            listener.onRewardedAdLoadFailed(maxError);
        }

        @Override
        public void onAdShown() {
            log("Rewarded ad shown: " + placementId);
        }

        @Override
        public void onAdShowFailed(AdnAdError adnError) {
            MaxAdapterError maxError = toMaxError(adnError);
            log("Rewarded ad " + placementId + " failed to show with error (" + maxError + ")");
            listener.onRewardedAdDisplayFailed(maxError);
        }

        @Override
        public void onAdImpression() {
            // The impression drives both MAX's displayed and video-started events, in that order.
            log("Rewarded ad impression recorded: " + placementId);
            listener.onRewardedAdDisplayed();
            listener.onRewardedAdVideoStarted();
        }

        @Override
        public void onAdClicked() {
            log("Rewarded ad clicked: " + placementId);
            listener.onRewardedAdClicked();
        }

        /**
         * Only records the reward here; the MAX reward callback waits until onAdClosed.
         */
        @Override
        public void onAdRewarded() {
            log("Rewarded ad should grant reward: " + placementId);
            hasGrantedReward = true;
        }

        @Override
        public void onAdClosed() {
            log("Rewarded ad closed: " + placementId);
            // On close, MAX receives video completed, then the reward if one is due, then hidden.
            // For example, if onAdRewarded never fired and shouldAlwaysRewardUser is false, only
            // completed and hidden are sent.
            listener.onRewardedAdVideoCompleted();

            // reward is delivered on close, once the ad signalled it or the server forces it
            if (hasGrantedReward || shouldAlwaysRewardUser()) {
                MaxReward reward = getReward();
                log("Rewarded user with reward: " + reward);
                listener.onUserRewarded(reward);
            }
            listener.onRewardedAdHidden();
        }

        /**
         * Expiry is only logged; no MAX callback is made for it.
         */
        @Override
        public void onAdExpired() {
            log("Rewarded ad expired: " + placementId);
        }
    }
}
