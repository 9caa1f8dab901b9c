/*
 * Static front of the SDK. initialize sets up the shared singletons (state, API key, storage,
 * session timer, foreground tracking) and starts a config sync; its callback applies the loaded
 * configs and records the sync result, guarded by a start counter. Every add* overload goes
 * through add, which gets an adapter for the mediator, format and ad from AdapterFactory. add
 * keeps that adapter in WATCHED, keyed by the identity of the ad object, and returns the listener
 * that wraps the publisher's. Every remove* overload goes through remove, which detaches and
 * destroys that adapter. Because add removes first, handing in the same ad twice replaces its
 * adapter rather than adding a second one.
 */
package com.mibefen.sdk.engine;

import android.content.Context;

import com.mibefen.sdk.adapter.AdQualityAdapterManager;
import com.mibefen.sdk.adapter.AdapterMismatchListener;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.RewardedAdDisplayListener;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.Dispatchers;
import p.haeg.mediation.AbnormalAdManager;
import p.haeg.mediation.AdAdapter;
import p.haeg.mediation.AdapterFactory;
import p.haeg.mediation.AdapterManager;
import p.haeg.mediation.BaseAdAdapter2;
import p.haeg.mediation.FeatureGate;
import p.haeg.mediation.ForegroundActivityTracker;
import p.haeg.mediation.Logger;
import p.haeg.mediation.MediationParams;
import p.haeg.mediation.ApiKeyProvider;
import p.haeg.mediation.ConfigCoroutineSynchronizerKtKt;
import p.haeg.mediation.LocalStorage;
import p.haeg.mediation.MibeFenState;
import p.haeg.mediation.RemoteConfig;
import p.haeg.mediation.SessionTimer;
import p.haeg.mediation.SyncResult;

/** The SDK's entry point for the host app. */
public final class MibeFen {
    /** Counts the starts, so that a result of an earlier start that comes late is dropped. */
    private static final AtomicInteger STARTS = new AtomicInteger();
    /**
     * Created with the class; useAsDirectMediation always returns this one instance.
     */
    private static final AdQualityAdapterManager ADAPTER_MANAGER = new AdQualityAdapterManager();
    /** The adapter of each watched ad, so that remove* finds it. */
    private static final Map<Object, AdAdapter> WATCHED = Collections.synchronizedMap(new IdentityHashMap<>());

    /**
     * No instances: every member is static.
     */
    private MibeFen() {
    }

    /**
     * Starts the SDK with the host's API key: the SDK config, the block list and the sdk_w config are loaded
     * from the server (or from their stored copies) and refreshed periodically; {@link #isInitialized()}
     * tells when they are in place.
     */
    public static void initialize(Context context, String apiKey, AHSdkConfiguration configuration) {
        // Only the application context goes into the shared state, not the Activity or Service
        // that was passed in.
        Context appContext = context.getApplicationContext();
        MibeFenState state = MibeFenState.INSTANCE;
        state.setContext(appContext);
        state.setConfiguration(configuration);
        // Clears the result of any earlier start; only the sync callback below sets it again.
        state.setInitStatus(null);
        ApiKeyProvider.INSTANCE.setApiKey(apiKey);
        // Must run before getInstance is read three lines below.
        LocalStorage.init(appContext);
        SessionTimer.INSTANCE.start();
        ForegroundActivityTracker.register(appContext);
        // A fresh install is the negation of the boolean stored under this key, which is false
        // when absent; with no stored value the start counts as a fresh install.
        state.setFreshInstall(!LocalStorage.getInstance().getBoolean("ge_sdk_c_exist", false));
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        // Creates the loaders whose getters are passed to the sync below, so it must run before
        // that call.
        remoteConfig.createLoaders();
        // Each call takes a new number, which the callback captures. Example: initialize twice
        // gives starts 1 and 2; a late result of start 1 then sees STARTS at 2 and returns at
        // once.
        int start = STARTS.incrementAndGet();
        ConfigCoroutineSynchronizerKtKt.synchronizeConfigCoroutines(Dispatchers.getIO(), Dispatchers.getMain(),
                result -> {
                    if (start != STARTS.get()) {
                        return;
                    }
                    // Any result except FAILURE_AND_STOP lets the loaded configs take effect: key
                    // hooks, mute settings and the abnormal-ad upload.
                    if (result != SyncResult.FAILURE_AND_STOP) {
                        ApiKeyProvider.INSTANCE.onConfigsLoaded();
                        FeatureGate.applyMuteSettings();
                        // Each round of the config sync sends the abnormal ads stored since the last one.
                        if (remoteConfig.blockListConfig().isAnaEnabled()) {
                            AbnormalAdManager.INSTANCE.sendData(Dispatchers.getIO());
                        }
                    }
                    // Recorded for every result of the latest start, FAILURE_AND_STOP included,
                    // after the steps above have run.
                    state.setInitStatus(result);
                },
                remoteConfig.getSdkConfigLoader(), remoteConfig.getBlockListStore(), remoteConfig.getSdkWConfigLoader());
    }

    /** Hands in the host's listener that is told when a watched rewarded ad shows its activity or dialog. */
    public static void setRewardedAdDisplayListener(RewardedAdDisplayListener listener) {
        MibeFenState.INSTANCE.setRewardedAdDisplayListener(listener);
    }

    public static Context getContext() {
        return MibeFenState.INSTANCE.getContext();
    }

    /**
     * Reads the shared state, whose init status initialize clears at start and the sync callback
     * sets.
     */
    public static boolean isInitialized() {
        return MibeFenState.INSTANCE.isInitialized();
    }

    /** The SDK as seen by a mediation of the host's own (direct mediation). */
    public static AdQualityAdapterManager useAsDirectMediation() {
        // Always the same instance, so every direct-mediation caller shares one manager.
        return ADAPTER_MANAGER;
    }

    /**
     * Hands in the host's listener for the ad SDKs in the app whose version the SDK config does not support.
     * It is called at once with those that the check of the applied SDK config found; the check of a newly
     * applied SDK config drops it.
     */
    public static void setAdapterMismatchListener(AdapterMismatchListener listener) {
        // The listener is held by the AdapterManager singleton, not by this class.
        AdapterManager.getInstance().setMismatchListener(listener);
    }

    /**
     * Watches an interstitial ad of a mediator: returns the listener to install on the ad in place of the
     * publisher's (it forwards every callback to it), or null when the SDK does not watch the ad.
     */
    public static <T> T addInterstitial(AdSdk mediation, Object ad, T publisherListener, AHListener ahListener) {
        // Each add* overload only fixes the format, and passes null for in-app bidding when none
        // is given.
        return add(mediation, AdFormat.INTERSTITIAL, ad, publisherListener, ahListener, null);
    }

    /** As {@link #addInterstitial(AdSdk, Object, Object, AHListener)}, with the app's in-app bidding data. */
    public static <T> T addInterstitial(AdSdk mediation, Object ad, T publisherListener, AHListener ahListener,
                                        InAppBidding inAppBidding) {
        return add(mediation, AdFormat.INTERSTITIAL, ad, publisherListener, ahListener, inAppBidding);
    }

    /**
     * For banners the view itself is the watched object, and so the key that removeBannerView must
     * pass again.
     */
    public static <T> T addBannerView(AdSdk mediation, Object adView, T publisherListener, AHListener ahListener) {
        return add(mediation, AdFormat.BANNER, adView, publisherListener, ahListener, null);
    }

    public static <T> T addBannerView(AdSdk mediation, Object adView, T publisherListener, AHListener ahListener,
                                      InAppBidding inAppBidding) {
        return add(mediation, AdFormat.BANNER, adView, publisherListener, ahListener, inAppBidding);
    }

    public static <T> T addRewardedAd(AdSdk mediation, Object ad, T publisherListener, AHListener ahListener) {
        return add(mediation, AdFormat.REWARDED, ad, publisherListener, ahListener, null);
    }

    public static <T> T addRewardedAd(AdSdk mediation, Object ad, T publisherListener, AHListener ahListener,
                                      InAppBidding inAppBidding) {
        return add(mediation, AdFormat.REWARDED, ad, publisherListener, ahListener, inAppBidding);
    }

    public static <T> T addRewardedInterstitial(AdSdk mediation, Object ad, T publisherListener, AHListener ahListener) {
        return add(mediation, AdFormat.REWARDED_INTERSTITIAL, ad, publisherListener, ahListener, null);
    }

    public static <T> T addNativeAd(AdSdk mediation, Object nativeAd, T publisherListener, AHListener ahListener) {
        // Native ads take the same path; in add, the NATIVE format also triggers an immediate
        // refresh.
        return add(mediation, AdFormat.NATIVE, nativeAd, publisherListener, ahListener, null);
    }

    public static <T> T addNativeAd(AdSdk mediation, Object nativeAd, T publisherListener, AHListener ahListener,
                                    InAppBidding inAppBidding) {
        return add(mediation, AdFormat.NATIVE, nativeAd, publisherListener, ahListener, inAppBidding);
    }

    /** Stops watching the ad: its adapter lets it go and gives it its publisher's listener back. */
    public static void removeInterstitial(Object ad) {
        // All remove* overloads act the same: no format is needed because WATCHED is keyed by the
        // ad object alone.
        remove(ad);
    }

    public static void removeBannerView(Object adView) {
        remove(adView);
    }

    public static void removeRewardedAd(Object ad) {
        remove(ad);
    }

    public static void removeRewardedInterstitial(Object ad) {
        remove(ad);
    }

    public static void removeNativeAd(Object nativeAd) {
        remove(nativeAd);
    }

    /**
     * The cast at the return is unchecked, so T is not verified against the adapter's listener
     * here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T add(AdSdk mediation, AdFormat adFormat, Object ad, T publisherListener, AHListener ahListener,
                             InAppBidding inAppBidding) {
        // Drops and destroys any adapter already kept for this very object. Lookup is by identity,
        // so an equal but distinct ad object is not matched.
        remove(ad);
        try {
            // The factory chooses the adapter from the mediator, format and ad; null means this
            // combination is not watched.
            AdAdapter adapter = AdapterFactory.createAdapter(
                    new MediationParams(mediation, adFormat, ad, publisherListener, ahListener, inAppBidding));
            if (adapter == null) {
                // Nothing is kept in WATCHED in this case, so a later remove of this ad does
                // nothing.
                return null;
            }
            WATCHED.put(ad, adapter);
            if (adFormat == AdFormat.NATIVE) {
                // A native ad is handed in loaded: it is verified at once.
                adapter.refresh();
            }
            // Only BaseAdAdapter2 adapters supply a wrapping listener. For any other adapter the
            // ad is still kept and refreshed, but the caller gets null.
            return adapter instanceof BaseAdAdapter2 ? (T) ((BaseAdAdapter2<?>) adapter).getListenerForSdk() : null;
        } catch (Exception e) {
            // Any exception while building or refreshing the adapter is logged and turned into
            // null, so the host's call does not throw.
            Logger.logException(e);
            return null;
        }
    }

    /**
     * For an ad that is not kept, the map returns null and nothing else happens.
     */
    private static void remove(Object ad) {
        AdAdapter adapter = WATCHED.remove(ad);
        // The listener is detached before destroy runs, so the ad has its publisher's listener
        // again before the adapter is torn down.
        if (adapter instanceof BaseAdAdapter2) {
            ((BaseAdAdapter2<?>) adapter).detachListener();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
