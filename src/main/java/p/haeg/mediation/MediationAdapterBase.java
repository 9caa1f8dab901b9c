/*
 * Keeps one verification at a time: verifyAd overwrites the ad reference, unit id, creative id,
 * start time and listener, so verifying a second ad replaces the first. The handler's verdicts
 * arrive at reportSink, which forwards them with the current time to whatever mediationEvent holds
 * at that moment, and drops them once destroy has cleared it. resume, pause and getAdResult go to
 * adNetworkHandler, which a subclass sets, and do nothing or answer UNKNOWN before then. Each
 * instance owns a coroutine scope and event dispatcher made in the constructor and released in
 * destroy.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

/**
 * Base of the verifiers of a direct mediation (a waterfall the host runs itself: Appodeal, AdMost, Automattic, Gravite,
 * Meson, XMediator, Yandex, Custom). For each ad the mediation loads, it calls {@link #verifyAd} with the serving
 * network's ad and an {@link AdQualityTimeoutListener}; the subclass resolves the network's handler through
 * {@link AdNetworkFactory} and answers whether to wait for the verdict. When the ad shows, {@link #notifyDisplayed}
 * gives the display listener. The handlers' verdicts reach the host's listeners through {@link #reportSink}.
 */
public abstract class MediationAdapterBase implements AdAdapter {
    public final MediationParams mediationParams;
    /**
     * Starts as an empty reference, so getAdObject returns null before any verification.
     */
    public WeakReference<Object> adRef = new WeakReference<>(null);
    public String adUnitId;
    /** The creative id of the ad being verified: the network's, else the mediation's. */
    public String creativeId;
    /** When the current verification started (ms), for the verdict's analysis duration. */
    public long verificationStart;
    public CoroutineScope coroutineScope;
    /**
     * Built on this instance's scope and given to each handler through createAdNetworkParams.
     */
    public AdEventDispatcher eventBus;
    /** The listener of the current verification: the host's, with its timeout. */
    public AdQualityTimeoutListener mediationEvent;
    public AdObjectHolder adObjectHolder;
    /**
     * Set by subclasses once the network's handler is resolved; null means no handler.
     */
    public AdNetworkHandler adNetworkHandler;

    /**
     * Tells the verification's listener what the handlers found (and the host's AHListener, when it gave one):
     * a block is an incident, which the timeout listener routes to the display listener once the ad is shown.
     */
    public final AdEventListener reportSink = new AdEventListener() {
        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adSdk, String adUnitId, AHListener listener,
                                 Map<String, Object> extras) {
            // The base listener's handling runs first, even when no verification is current.
            super.onAdVerified(ad, adFormat, adSdk, adUnitId, listener, extras);
            // Read once into a local, so destroy clearing the field between the check and the call
            // can't make it null.
            AdQualityTimeoutListener event = mediationEvent;
            if (event != null) {
                AdSdk sdk = adSdk != null ? adSdk : AdSdk.NONE;
                event.onAdVerified(ad, adFormat, sdk.getId(), sdk.getName(), System.currentTimeMillis());
            }
        }

        @Override
        public void reportNotVerified(Object ad, AdFormat adFormat, AdSdk adSdk, String adUnitId,
                                      DirectMediationAdNotVerifyReason reason, Map<String, Object> extras,
                                      AHListener listener) {
            super.reportNotVerified(ad, adFormat, adSdk, adUnitId, reason, extras, listener);
            AdQualityTimeoutListener event = mediationEvent;
            if (event != null) {
                AdSdk sdk = adSdk != null ? adSdk : AdSdk.NONE;
                event.onAdNotVerified(ad, adFormat, reason, sdk.getId(), sdk.getName(), System.currentTimeMillis());
            }
        }

        @Override
        public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adSdk, String creativeId, String adUnitId,
                                 Map<String, Object> extras, AHListener listener, Set<AdBlockReason> blockReasons,
                                 Set<AdBlockReason> reportReasons) {
            super.onAdAnalyzed(ad, adFormat, adSdk, creativeId, adUnitId, extras, listener, blockReasons, reportReasons);
            AdQualityTimeoutListener event = mediationEvent;
            // Only blockReasons reach the listener here; reportReasons are passed only to the
            // base, and an empty set raises no incident.
            if (event == null || blockReasons == null || blockReasons.isEmpty()) {
                return;
            }
            // Found before the ad shows, the reasons say not to render it; found once it shows, not to display it.
            AdBlockReason[] reasons = blockReasons.toArray(new AdBlockReason[0]);
            AdBlockReason[] none = new AdBlockReason[0];
            // Example: with blockReasons {R} before display, the incident gets [R] as the first
            // array and [] as the second; once displayFlag is set it gets [] and [R].
            boolean displayed = event.displayFlag.get();
            AdSdk sdk = adSdk != null ? adSdk : AdSdk.NONE;
            // A null creativeId falls back to the one verifyAd stored; the duration counts from
            // verificationStart, so a start at 1000 ms and an analysis at 1450 ms give 450.
            event.onAdIncident(ad, adFormat, adUnitId, sdk.getId(), sdk.getName(),
                    creativeId != null ? creativeId : MediationAdapterBase.this.creativeId,
                    displayed ? none : reasons, displayed ? reasons : none,
                    System.currentTimeMillis() - verificationStart);
        }
    };

    public MediationAdapterBase(MediationParams mediationParams) {
        this.mediationParams = mediationParams;
        // The scope comes from the shared CoroutineScopes and must be given back in destroy.
        this.coroutineScope = CoroutineScopes.scopes.createScope();
        this.eventBus = new AdEventDispatcher(coroutineScope);
    }

    /**
     * Starts the verification of an ad the mediation loaded: keeps its listener and starts its timeout. Subclasses
     * then resolve the network's handler and answer whether the mediation should wait for the verdict.
     */
    public VerificationStatus verifyAd(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId,
                                       String adNetworkUnitId, String mediationCid, String adNetworkCid,
                                       Map<String, ? extends Object> extraData,
                                       AdQualityTimeoutListener mediationEvent) {
        // Replaces any earlier ad: only the latest verification is tracked.
        this.adRef = new WeakReference<>(adObject);
        this.adUnitId = mediationUnitId;
        // The network's creative id wins; the mediation's is used when it is null.
        this.creativeId = adNetworkCid != null ? adNetworkCid : mediationCid;
        this.verificationStart = System.currentTimeMillis();
        this.mediationEvent = mediationEvent;
        // With a null listener no timeout is scheduled and reportSink passes no verdict on.
        if (mediationEvent != null) {
            // adNetworkSdk must not be null here, as its id and name are read.
            mediationEvent.scheduleTimeout(adObject, mediationParams.getAdFormat(), adNetworkSdk.getId(),
                    adNetworkSdk.getName());
        }
        // The base never asks the mediation to wait; a subclass decides after resolving the
        // handler.
        return VerificationStatus.DO_NOT_WAIT;
    }

    /** The ad shows: from now on the verdicts go to the display listener. Subclasses then tell the handler. */
    public void notifyDisplayed(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId,
                                String adNetworkUnitId, String mediationCid, String adNetworkCid,
                                Map<String, ? extends Object> extraData, AdQualityListener displayMediationEvent) {
        // With no verification listener, the display listener is not kept.
        if (mediationEvent != null) {
            mediationEvent.enableDisplay(adObject, displayMediationEvent);
        }
    }

    /**
     * Why an ad the network served can't be verified, or null: the SDK is off, or the config does not support the
     * network's format (the same check as for an ad watched through a mediator).
     */
    public DirectMediationAdNotVerifyReason getNotVerifyReason(AdSdk adNetworkSdk) {
        AdFormat adFormat = mediationParams.getAdFormat();
        // A disabled SDK and an unsupported network format give the same reason.
        if (MibeFenState.INSTANCE.isDisabled() || !AdapterManager.getInstance().isAdFormatSupported(adNetworkSdk, adFormat)) {
            return DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED;
        }
        return null;
    }

    /** What the mediation says of the ad, for the network's handler: by default, this mediation and format. */
    public MediatorExtraData createAdParams(Object view, String unitId, Object excludedData) {
        // The unit id is passed as given; the mediation and format come from mediationParams.
        return new MediatorExtraData(mediationParams.getMediationSdk(), view, mediationParams.getAdFormat(), unitId);
    }

    /** The params of the network's handler; its verdicts go to {@link #reportSink}. */
    public AdNetworkParams createAdNetworkParams(Object adObject, MediatorExtraData extraData,
                                                 AdQualityTimeoutListener mediationEvent) {
        // Passing reportSink as the callback is how the handler's verdicts reach mediationEvent.
        return new AdNetworkParams(reportSink, extraData, adObject, eventBus, mediationParams.getAhListener(),
                mediationEvent, mediationParams.getInAppBidding());
    }

    @Override
    public void updateAdObject(Object object) {
    }

    @Override
    public void resume() {
        if (adNetworkHandler != null) {
            adNetworkHandler.resume();
        }
    }

    @Override
    public void pause() {
        if (adNetworkHandler != null) {
            adNetworkHandler.pause();
        }
    }

    @Override
    public AdResult getDefaultAdResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public AdResult getAdResult() {
        // With no handler, the result is UNKNOWN, the same as the default.
        return adNetworkHandler != null ? adNetworkHandler.getAdResult() : new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public Object getAdObject() {
        return adRef.get();
    }

    @Override
    public void refresh() {
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void destroy() {
        // The holder's reset releases its handler.
        if (adObjectHolder != null) {
            adObjectHolder.reset();
            adObjectHolder = null;
        } else if (adNetworkHandler != null) {
            // Released directly only when no holder owns it, so it is not released twice.
            adNetworkHandler.release();
        }
        adNetworkHandler = null;
        if (mediationEvent != null) {
            // The listener is released and cleared, so reportSink drops any later verdict.
            mediationEvent.release();
            mediationEvent = null;
        }
        reportSink.clear();
        adRef.clear();
        if (eventBus != null) {
            eventBus.clear();
            eventBus = null;
        }
        // The scope goes back to CoroutineScopes last, after the dispatcher built on it is
        // cleared.
        CoroutineScopes.scopes.release(coroutineScope);
        coroutineScope = null;
    }

    @Override
    public String toString() {
        return "DM{" + mediationParams.getMediationSdk() + ", adFormat=" + mediationParams.getAdFormat()
                + ", ANH=" + adNetworkHandler + '}';
    }
}
