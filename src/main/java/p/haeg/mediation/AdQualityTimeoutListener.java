/*
 * Sits between an ad quality engine and up to two callers, adding a per-ad verification timeout
 * and routing each result. scheduleTimeout starts a one-shot background task per ad, and if that
 * task runs first the ad is reported as not verified with the TIMEOUT reason. Every result
 * callback cancels that ad's timeout and clears pendingTimestamp. enableDisplay switches routing
 * so incident and verified results go to the display listener instead of the load listener, and
 * those two callbacks switch it back afterwards. release cancels all timeouts and drops both
 * listeners, after which results are discarded by the null checks.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdQualityTimeoutListener implements AdQualityListener {
    /**
     * This is a plain HashMap; every access holds this object's lock, so scheduling and cancelling
     * are synchronized with the timeout task that runs on the executor.
     */
    public final Map<Object, ScheduledFuture<?>> pendingTimeouts;
    /**
     * Delay before the timeout task fires; a null constructor argument falls back to
     * DefaultTimeout.VERIFICATION_TIMEOUT.
     */
    public final long timeoutMillis;
    /**
     * Time in milliseconds when the latest timeout was scheduled; set back to null as soon as any
     * result callback runs.
     */
    public Long pendingTimestamp = null;
    public AdQualityListener listener;
    public AdQualityListener displayListener;
    /**
     * When true, incident and verified results go to displayListener rather than listener; set by
     * enableDisplay and reset by scheduleTimeout and by those result callbacks.
     */
    public AtomicBoolean displayFlag = new AtomicBoolean(false);

    public AdQualityTimeoutListener(AdQualityListener listener, Long timeoutMillis) {
        this.listener = listener;
        this.timeoutMillis = timeoutMillis == null ? DefaultTimeout.VERIFICATION_TIMEOUT : timeoutMillis;
        this.pendingTimeouts = new HashMap<>();
    }

    // Reports the ad as not verified if no result arrives within the timeout
    public void scheduleTimeout(Object ad, AdFormat adFormat, int mediationId, String mediationName) {
        // Cancels any earlier timeout for an equal ad key, so only one future per ad stays in the
        // map.
        cancelTimeout(ad);
        pendingTimestamp = System.currentTimeMillis();
        // A new load starts with load routing, so results go to listener until enableDisplay is
        // called again.
        displayFlag.set(false);

        // When the task fires it goes through this class's own onAdNotVerified, which removes the
        // ad's entry and forwards to listener, passing the current time in milliseconds as the
        // last argument.
        ScheduledFuture<?> future = AsyncExecutor.getInstance().scheduleOnce(
            new RunnableCallable(() ->
                onAdNotVerified(
                    ad,
                    adFormat,
                    DirectMediationAdNotVerifyReason.TIMEOUT,
                    mediationId,
                    mediationName,
                    System.currentTimeMillis()
                )
            ),
            null,
            timeoutMillis,
            TimeUnit.MILLISECONDS,
            ThreadMode.BACKGROUND
        );

        synchronized (this) {
            pendingTimeouts.put(ad, future);
        }
    }

    @Override
    public void onAdIncident(Object ad, AdFormat adFormat, String mediationAdId, int mediationId,
                             String mediationName, String mediationCreativeId, AdBlockReason[] doNotRenderReasons,
                             AdBlockReason[] doNotDisplayReasons, long analysisDuration) {
        cancelTimeout(ad);
        pendingTimestamp = null;
        // For example, after enableDisplay(ad, x), an incident for that ad reaches x only and
        // never listener.
        if (displayFlag.get()) {
            if (displayListener != null) {
                displayListener.onAdIncidentOnDisplay(ad, adFormat, mediationAdId, mediationId, mediationName, mediationCreativeId, doNotRenderReasons, doNotDisplayReasons, analysisDuration);
            }
        } else {
            if (listener != null) {
                listener.onAdIncident(ad, adFormat, mediationAdId, mediationId, mediationName, mediationCreativeId, doNotRenderReasons, doNotDisplayReasons, analysisDuration);
            }
        }
        // Resets routing after the callback, so a later result goes to listener unless
        // enableDisplay is called again.
        displayFlag.set(false);
    }

    @Override
    public void onAdIncidentOnDisplay(Object ad, AdFormat adFormat, String mediationAdId, int mediationId,
                                      String mediationName, String mediationCreativeId, AdBlockReason[] incidents,
                                      AdBlockReason[] doNotDisplayReasons, long analysisDuration) {
        cancelTimeout(ad);
        displayFlag.set(false);
        pendingTimestamp = null;
        if (listener != null) {
            listener.onAdIncidentOnDisplay(ad, adFormat, mediationAdId, mediationId, mediationName, mediationCreativeId, incidents, doNotDisplayReasons, analysisDuration);
        }
        // Unlike onAdIncident, this callback reaches both listeners whenever each is set, whatever
        // displayFlag holds.
        if (displayListener != null) {
            displayListener.onAdIncidentOnDisplay(ad, adFormat, mediationAdId, mediationId, mediationName, mediationCreativeId, incidents, doNotDisplayReasons, analysisDuration);
        }
    }

    /**
     * Not-verified results go to listener only and leave displayFlag unchanged.
     */
    @Override
    public void onAdNotVerified(Object ad, AdFormat adFormat, DirectMediationAdNotVerifyReason notVerifyReason, int mediationId, String mediationName, long secondsWaitedForVerification) {
        cancelTimeout(ad);
        pendingTimestamp = null;
        if (listener != null) {
            listener.onAdNotVerified(ad, adFormat, notVerifyReason, mediationId, mediationName, secondsWaitedForVerification);
        }
    }

    @Override
    public void onAdVerified(Object ad, AdFormat adFormat, int mediationId, String mediationName, long secondsWaitedForVerification) {
        cancelTimeout(ad);
        pendingTimestamp = null;
        if (displayFlag.get()) {
            if (displayListener != null) {
                displayListener.onAdVerified(ad, adFormat, mediationId, mediationName, secondsWaitedForVerification);
            }
        } else {
            if (listener != null) {
                listener.onAdVerified(ad, adFormat, mediationId, mediationName, secondsWaitedForVerification);
            }
        }
        displayFlag.set(false);
    }

    /**
     * Cancelling here means that once display is enabled, the pending timeout no longer reports
     * the ad as not verified.
     */
    public void enableDisplay(Object ad, AdQualityListener mediationEvent) {
        this.displayListener = mediationEvent;
        displayFlag.set(true);
        cancelTimeout(ad);
    }

    public final synchronized void cancelTimeout(Object ad) {
        // A null ad, an unknown ad or a null stored future makes this a no-op.
        if (ad != null && pendingTimeouts.containsKey(ad) && pendingTimeouts.get(ad)!=null) {
            // cancel(false) does not interrupt a running task, so the timeout task, which reaches
            // this method through onAdNotVerified, is not interrupted while it forwards the
            // result.
            pendingTimeouts.get(ad).cancel(false);
            pendingTimeouts.remove(ad);
        }
    }

    /**
     * Afterwards, callbacks still cancel timeouts but forward nothing, because both listeners are
     * null.
     */
    public void release() {
        cancelAllTimeouts();
        if (listener != null) {
            listener = null;
        }
        if (displayListener != null) {
            displayListener = null;
        }
    }

    public final synchronized void cancelAllTimeouts() {
        for (Map.Entry<Object, ScheduledFuture<?>> entry : pendingTimeouts.entrySet()) {
            // cancel(true) may interrupt a timeout task that is already running, unlike
            // cancelTimeout.
            entry.getValue().cancel(true);
        }
        pendingTimeouts.clear();
    }
}
