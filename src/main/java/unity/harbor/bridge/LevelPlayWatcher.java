/*
 * startWatching reads the publisher's interstitial listener from the Unity AndroidBridge by
 * reflection and passes it to MibeFen.addInterstitial. If MibeFen returns a wrapper, startWatching
 * installs it on IronSource. stopWatching undoes this for one ad format. The watching flag links
 * the two methods: startWatching sets it only when a wrapper is installed, and stopWatching checks
 * it to decide whether to put the saved listener back. The saved listener is held weakly, so it
 * can only be restored while something else still references it.
 */
package unity.harbor.bridge;

import android.util.Log;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;
import com.mibefen.unity.mediation.AHUnityMediators;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.ironsource.unity.androidbridge.AndroidBridge;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the LevelPlay interstitial and rewarded listeners so MibeFen sees their callbacks, and
 * puts the publisher's listeners back when watching stops.
 */
public final class LevelPlayWatcher {
    /**
     * A second startWatching returns early while this is set; the next interstitial stop clears
     * it.
     */
    public final AtomicBoolean watching = new AtomicBoolean(false);
    /**
     * Starts holding null, so stopWatching can call get() safely before any start has run.
     */
    public WeakReference<LevelPlayInterstitialListener> interstitialListener = new WeakReference<>(null);
    /**
     * The same instance is registered with MibeFen on start and passed to removeInterstitial on
     * stop, so both calls refer to one ad object.
     */
    public final IronsourceInterstitialAd interstitialAd = new IronsourceInterstitialAd("");

    public final AtomicBoolean rewardedWatching = new AtomicBoolean(false);
    public final WeakReference<LevelPlayRewardedVideoManualListener> rewardedListener;
    public final IronsourceRewardedAd rewardedAd;

    public LevelPlayWatcher() {
        new WeakReference<>(null);
        rewardedListener = new WeakReference<>(null);
        rewardedAd = new IronsourceRewardedAd("");
    }

    /**
     * Returns at once if already watching. Otherwise it makes sure the AndroidBridgeHolder
     * singleton exists and stops with a debug log when no bridge object is available. Any
     * Exception is caught and logged in debug rather than propagated.
     */
    public final void startWatching() {
        if (watching.get()) {
            return;
        }
        try {
            if (AndroidBridgeHolder.instance == null) {
                synchronized (AndroidBridgeHolder.lock) {
                    // Checked again inside the lock, so two threads racing past the outer check
                    // create only one holder.
                    if (AndroidBridgeHolder.instance == null) {
                        AndroidBridgeHolder.instance = new AndroidBridgeHolder();
                    }
                }
            }
            Reference unityMediatorMain = AndroidBridgeHolder.instance.mainClass;
            // The bridge counts as missing whether the Reference itself is null or has been
            // cleared.
            if ((unityMediatorMain != null ? (AndroidBridge) unityMediatorMain.get() : null) == null) {
                if (AHUnityMediators.isPublisherRunOnDebug) {
                    Log.e("MibeFenUnityPackage", "[1008] Couldn't Watch LevelPlay Interstitial");
                }
                return;
            }

            // Keep the publisher's own interstitial listener so it can be restored when watching stops
            AndroidBridgeHolder unityMediatorUtils = AndroidBridgeHolder.getInstance();
            Reference bridgeReference = unityMediatorUtils.mainClass;
            // Reads the bridge's mLevelPlayInterstitialWrapper field as a
            // LevelPlayInterstitialListener. The bridge is fetched from the Reference again, so it
            // can be null here if it was collected after the check above.
            interstitialListener = new WeakReference<>((LevelPlayInterstitialListener) ReflectionUtils.getFieldValue(
                    bridgeReference != null ? (AndroidBridge) bridgeReference.get() : null,
                    "mLevelPlayInterstitialWrapper", LevelPlayInterstitialListener.class));

            // A null return means MibeFen declined to wrap, so neither the flag nor the LevelPlay
            // listener changes.
            LevelPlayInterstitialListener ironsourceInterstitialListener = MibeFen.addInterstitial(
                    AdSdk.IRONSOURCE,
                    interstitialAd,
                    interstitialListener.get(),
                    AHUnityMediators.ahAnalyze);
            if (ironsourceInterstitialListener != null) {
                // Set before the wrapper is installed. The next interstitial stop uses this flag
                // to decide whether to restore the saved listener.
                watching.set(true);
                IronSource.setLevelPlayInterstitialListener(ironsourceInterstitialListener);

                if (AHUnityMediators.isPublisherRunOnDebug) {
                    Log.i("MibeFenUnityPackage", "MibeFen is watching LevelPlay Interstitial");
                }
            }
        } catch (Exception e) {
            if (AHUnityMediators.isPublisherRunOnDebug) {
                Log.e("MibeFenUnityPackage", "[1009] Couldn't Watch LevelPlay Interstitial");
            }
        }
    }

    /**
     * Formats other than INTERSTITIAL and REWARDED are ignored. For the two handled formats, the
     * MibeFen removal call runs even if nothing was added.
     */
    public final void stopWatching(AdFormat adFormat) {
        switch (adFormat) {
            case INTERSTITIAL:
                MibeFen.removeInterstitial(interstitialAd);

                // Restores the listener captured at start, only when start swapped it in; if it
                // has been collected, null is passed to LevelPlay.
                if (watching.get()) {
                    IronSource.setLevelPlayInterstitialListener(interstitialListener.get());
                }
                // Cleared whether or not a listener was restored, so a later startWatching can
                // install a fresh wrapper.
                watching.set(false);

                if (AHUnityMediators.isPublisherRunOnDebug) {
                    Log.i("MibeFenUnityPackage", "MibeFen is stop watching LevelPlay Interstitial");
                }
                break;
            case REWARDED:
                // Nothing shown here sets rewardedWatching or fills rewardedListener, so the
                // listener is only restored when one was captured.
                MibeFen.removeRewardedAd(rewardedAd);
                LevelPlayRewardedVideoManualListener savedRewardedListener = rewardedListener.get();
                if (savedRewardedListener != null) {
                    IronSource.setLevelPlayRewardedVideoManualListener(savedRewardedListener);
                }
                // Reset even when no rewarded listener was put back.
                rewardedWatching.set(false);
                break;
            default:
                break;
        }
    }
}
