package com.mibefen.sdk.engine;

import android.content.Context;

import com.mibefen.sdk.adapter.AdQualityAdapterManager;
import com.mibefen.sdk.adapter.AdapterMismatchListener;
import com.mibefen.sdk.configuration.AHSdkConfiguration;

import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.Dispatchers;
import p.haeg.mediation.AdapterManager;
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
    private static final AdQualityAdapterManager ADAPTER_MANAGER = new AdQualityAdapterManager();

    private MibeFen() {
    }

    /**
     * Starts the SDK with the host's API key: the SDK config, the block list and the sdk_w config are loaded
     * from the server (or from their stored copies) and refreshed periodically; {@link #isInitialized()}
     * tells when they are in place.
     */
    public static void initialize(Context context, String apiKey, AHSdkConfiguration configuration) {
        Context appContext = context.getApplicationContext();
        MibeFenState state = MibeFenState.INSTANCE;
        state.setContext(appContext);
        state.setConfiguration(configuration);
        state.setInitStatus(null);
        ApiKeyProvider.INSTANCE.setApiKey(apiKey);
        LocalStorage.init(appContext);
        SessionTimer.INSTANCE.start();
        state.setFreshInstall(!LocalStorage.getInstance().getBoolean("ge_sdk_c_exist", false));
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        remoteConfig.createLoaders();
        int start = STARTS.incrementAndGet();
        ConfigCoroutineSynchronizerKtKt.synchronizeConfigCoroutines(Dispatchers.getIO(), Dispatchers.getMain(),
                result -> {
                    if (start != STARTS.get()) {
                        return;
                    }
                    if (result != SyncResult.FAILURE_AND_STOP) {
                        ApiKeyProvider.INSTANCE.onConfigsLoaded();
                    }
                    state.setInitStatus(result);
                },
                remoteConfig.getSdkConfigLoader(), remoteConfig.getBlockListStore(), remoteConfig.getSdkWConfigLoader());
    }

    public static Context getContext() {
        return MibeFenState.INSTANCE.getContext();
    }

    public static boolean isInitialized() {
        return MibeFenState.INSTANCE.isInitialized();
    }

    /** The SDK as seen by a mediation of the host's own (direct mediation). */
    public static AdQualityAdapterManager useAsDirectMediation() {
        return ADAPTER_MANAGER;
    }

    /**
     * Hands in the host's listener for the ad SDKs in the app whose version the SDK config does not support.
     * It is called at once with those that the check of the applied SDK config found; the check of a newly
     * applied SDK config drops it.
     */
    public static void setAdapterMismatchListener(AdapterMismatchListener listener) {
        AdapterManager.getInstance().setMismatchListener(listener);
    }
}
