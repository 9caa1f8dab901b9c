/*
 * Turns each verdict into one call on the host's listener, posted to the main looper, so the host
 * hears it on the main thread whichever thread the verdict came from. A null listener drops the
 * verdict. After clear, new verdicts still go through, but ones that were still queued never
 * arrive.
 */
package p.haeg.mediation;

import android.os.Handler;
import android.os.Looper;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The report sink of one watched ad: the handlers give it their verdicts and it tells the host's {@link AHListener}
 * on the main thread. {@link #clear()} drops the verdicts not yet delivered.
 */
public class AdEventListener {
    /**
     * Built from Looper.getMainLooper(), so this object can be created off the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adSdk, String adUnitId, AHListener listener,
                             Map<String, Object> extras) {
        if (listener != null) {
            mainHandler.post(() -> listener.onAdVerified(ad, adFormat, adSdk, adUnitId));
        }
    }

    public void reportNotVerified(Object ad, AdFormat adFormat, AdSdk adSdk, String adUnitId,
                                  DirectMediationAdNotVerifyReason reason, Map<String, Object> extras,
                                  AHListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onAdNotVerified(ad, adFormat, adSdk, adUnitId, reason));
        }
    }

    public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adSdk, String creativeId, String adUnitId,
                             Map<String, Object> extras, AHListener listener, Set<AdBlockReason> blockReasons,
                             Set<AdBlockReason> reportReasons) {
        if (listener != null) {
            // Copies: the handler may go on adding to its sets after this call.
            Set<AdBlockReason> blocked = new HashSet<>(blockReasons);
            Set<AdBlockReason> reported = new HashSet<>(reportReasons);
            mainHandler.post(() -> listener.onAdAnalyzed(ad, adFormat, adSdk, creativeId, adUnitId, blocked, reported));
        }
    }

    public void clear() {
        // Passing null removes every callback and message of this handler only; posts from other
        // handlers on the main looper stay queued.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
