/*
 * Verifies a mediated native ad off the main thread and reports the verdict to the host. refresh
 * and updateAdObject schedule verifyNativeAd on a background thread. verifyNativeAd clears the
 * last verdict with release and lets the subclass resolve the serving network and set
 * jsonExtractor and nativeAdData; an in-app bid's parts replace them when present. The ad's JSON
 * is then built and reported, and checkBlockReason matches its URLs against the block rules. That
 * step updates adResult, isBlocked and the AdWrapper, tells reportSink and sends blocks on
 * eventBus. destroy also drops the listener, the bid and the coroutine scope.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the wrappers of a native ad that a mediator loaded (AdapterFactory's native cases): the host hands it the
 * loaded native ad. {@link #refresh()} has the subclass resolve the network that served it
 * ({@link #onNativeAdLoaded}: through AdNetworkFactory's native path, or the network's own parts where the network is
 * its own mediator) and take the holder's {@link AdComponents}: the extractor of the ad's JSON and the ad's data. In-app
 * bidding is asked first (AdLoaderFactory's native parts of a bid). The URLs of the ad's JSON are then checked against
 * the block rules, as a JSON ad's handler checks them: the host's {@link AHListener} is told the verdict and the
 * reports go to the server.
 */
public abstract class NativeAdapterBase<T> implements AdAdapter {
    /**
     * Set on the background verification thread; atomic so that isBlocked sees the value from
     * other threads.
     */
    public final AtomicBoolean isBlocked = new AtomicBoolean(false);
    public final AdSdk mediatorSdk;
    public final AdFormat adFormat;
    /**
     * Weak, so the wrapper never keeps the host's native ad alive; updateAdObject replaces it.
     */
    public WeakReference<T> adRef;
    /**
     * The mediator's unit id. When it is null, verifyNativeAd uses the network unit id from
     * createAdParams instead.
     */
    public String adUnitId;
    public InAppBidding inAppBidding;
    public AHListener blockListener;
    /**
     * Receives every verdict and report; release clears it between verifications.
     */
    public AdEventListener reportSink = new AdEventListener();
    public CoroutineScope coroutineScope;
    /**
     * Carries ON_AD_BLOCKED; it is built on the scope this wrapper creates.
     */
    public AdEventDispatcher eventBus;
    /** The params of the serving network's holder; null where the subclass builds the ad's parts itself. */
    public AdNetworkParams adNetworkParams;
    /**
     * The serving network's holder, set by the subclass. Its ad object is what gets read, unless
     * an in-app bid served the ad.
     */
    public AdObjectHolder adObjectHolder;
    /** The ad's parts: the extractor of its JSON and its data (a {@link MetaDataExtractor} or an {@link AdWrapper}). */
    public JsonExtractor jsonExtractor;
    public Object nativeAdData;
    /** The native parts of the in-app bid that served the ad, when the host runs in-app bidding. */
    public AdComponents bidComponents;
    /**
     * Maps each URL to a BlockReason whose action decides between block, report or neither.
     */
    public UrlRuleMatcher blockReasonProvider = new UrlRuleMatcher();
    /**
     * release resets it to UNKNOWN, and checkBlockReason moves it toward VERIFIED, BLOCKED or
     * REPORTED.
     */
    public AdResult adResult = new AdResult(AdStateResult.UNKNOWN);
    public AdReporter adReporter;

    @SuppressWarnings("unchecked")
    public NativeAdapterBase(MediationParams mediationParams, JsonExtractor jsonExtractor) {
        this.mediatorSdk = mediationParams.getMediationSdk();
        this.adFormat = mediationParams.getAdFormat();
        // Unchecked cast; a wrong type only fails later, when a subclass uses the ad as T.
        this.adRef = new WeakReference<>((T) mediationParams.getAdObject());
        this.blockListener = mediationParams.getAhListener();
        this.inAppBidding = mediationParams.getInAppBidding();
        this.jsonExtractor = jsonExtractor;
        // Each wrapper owns its scope, and destroy hands it back.
        this.coroutineScope = CoroutineScopes.scopes.createScope();
        this.eventBus = new AdEventDispatcher(coroutineScope);
    }

    /** The network unit and network of the loaded native ad, for its reports; the JSON is the one read of it. */
    protected abstract AdParams createAdParams(T nativeAd, JSONObject extractedData);

    /** Resolves the network that served the native ad and takes its parts (jsonExtractor, nativeAdData). */
    protected abstract void onNativeAdLoaded(T nativeAd);

    /** The params of the serving network's holder; with in-app bidding, the bid's native parts are looked for first. */
    public AdNetworkParams createAdNetworkParams(Object ad, MediatorExtraData extraData, String adapterClassName) {
        if (extraData.getAdNetworkSdk() == null) {
            // A network the mediator did not name is NONE: the factory then resolves it by the adapter's class name.
            extraData.setAdNetworkSdk(AdSdk.NONE);
        }
        adNetworkParams = new AdNetworkParams(reportSink, extraData, ad, eventBus, blockListener, null, inAppBidding);
        adNetworkParams.setKey(adapterClassName);
        if (inAppBidding != null) {
            // With in-app bidding, the bid's native parts are loaded now, and verifyNativeAd later
            // prefers them over the subclass's parts.
            bidComponents = AdLoaderFactory.INSTANCE.loadNative(extraData, ad, inAppBidding, adapterClassName,
                    AdContentType.NATIVE_AD);
        }
        return adNetworkParams;
    }

    /**
     * True (the subclass stops) when no holder serves the ad's network; unless an in-app bid served it, the host
     * hears that the ad is not verified (AD_NETWORK_NOT_SUPPORTED).
     */
    public boolean reportMissingAdapter(AdObjectHolder holder, String adapterClassName) {
        if (holder != null) {
            return false;
        }
        // When an in-app bid is present, the not-verified report is skipped, yet true is still
        // returned, so the subclass stops either way.
        if (bidComponents == null) {
            Logger.logMessage("No native holder for the adapter " + adapterClassName);
            reportSink.reportNotVerified(adRef.get(), AdFormat.NATIVE, AdSdk.NONE, adUnitId,
                    DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, blockListener);
        }
        return true;
    }

    /** The network that served the ad: its data's, else the one the mediator's data names, else the mediator. */
    public AdSdk getAdNetworkSdk() {
        if (nativeAdData instanceof AdWrapper) {
            return ((AdWrapper) nativeAdData).getAdSdk();
        }
        // adNetworkParams is null before the subclass builds it and after release, and the
        // mediator is then the answer.
        AdSdk adSdk = adNetworkParams != null ? adNetworkParams.getMediatorExtraData().getAdNetworkSdk() : null;
        return adSdk != null ? adSdk : mediatorSdk;
    }

    /** Verifies the native ad the wrapper holds, on a background thread. */
    @Override
    public void refresh() {
        // Takes a strong reference now so the ad cannot be collected before the background task
        // runs; nothing is scheduled if it already was.
        T nativeAd = adRef.get();
        if (nativeAd != null) {
            AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> verifyNativeAd(nativeAd)), null,
                    ThreadMode.BACKGROUND);
        }
    }

    /** Takes a newly loaded native ad and verifies it. */
    @SuppressWarnings("unchecked")
    @Override
    public void updateAdObject(Object object) {
        adRef = new WeakReference<>((T) object);
        refresh();
    }

    /** Resolves the network of the native ad, reads its JSON and checks it. */
    public void verifyNativeAd(T nativeAd) {
        // Clears the previous verdict, holder and parts first, so a refreshed ad is never judged
        // with stale data.
        release();
        onNativeAdLoaded(nativeAd);
        // Bid parts override whatever onNativeAdLoaded set.
        if (bidComponents != null) {
            jsonExtractor = bidComponents.getJsonExtractor();
            nativeAdData = bidComponents.getNativeAdData();
        }
        // Without both parts there is nothing to read, and the ad gets no verdict at all, not even
        // a not-verified report.
        if (jsonExtractor == null || nativeAdData == null) {
            return;
        }
        // The network's ad object is read only when a holder served the ad and no bid did;
        // otherwise the host's native ad is read directly.
        Object networkAd = adObjectHolder != null && bidComponents == null ? adObjectHolder.getOrCreateAdObject() : nativeAd;
        AdWrapper adWrapper = nativeAdData instanceof AdWrapper ? (AdWrapper) nativeAdData : null;
        // The metadata extractor comes from the wrapper, or nativeAdData is itself one; otherwise
        // there is none, and only the plain toJson below is tried.
        MetaDataExtractor<?> extractor = adWrapper != null ? adWrapper.getMetaDataExtractor()
                : nativeAdData instanceof MetaDataExtractor ? (MetaDataExtractor<?>) nativeAdData : null;
        if (adWrapper != null) {
            // The wrapper sees the ad before any JSON is built from it.
            adWrapper.onAdLoaded(networkAd);
        }
        JSONObject json = extractor != null ? jsonExtractor.toJson(networkAd, extractor) : null;
        try {
            // The extractor-based JSON wins when it is not null; the plain toJson is the fallback,
            // and a JSONException from it leaves json null.
            json = json != null ? json : jsonExtractor.toJson(networkAd);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        AdParams adParams = createAdParams(nativeAd, json);
        adParams.setAdFormat(AdFormat.NATIVE);
        adParams.setContentFormat(AdFormat.NATIVE);
        adParams.setMediatorSdk(mediatorSdk);
        // Falls back to the network's unit id when the subclass set no mediator unit id.
        adParams.setMediatorAdUnitId(adUnitId != null ? adUnitId : adParams.getAdUnitId());
        adReporter = new AdReporter(adParams, adWrapper, null, AdFormat.NATIVE, nativeAd, eventBus,
                blockListener != null, MibeFenState.INSTANCE.getConfiguration());
        adReporter.setup(adParams.getAdUnitId(), adWrapper, AdContentType.NATIVE_AD, null);
        // Without JSON there is no URL check: the host hears that the ad will be validated on
        // display, and nothing is marked verified or blocked.
        if (json == null) {
            reportSink.reportNotVerified(nativeAd, AdFormat.NATIVE, adParams.getAdSdk(), adParams.getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, null, blockListener);
            return;
        }
        try {
            // The JSON is sent wrapped under "ge_json_content".
            adReporter.reportAdResponse(nativeAd, new JSONObject().put("ge_json_content", json));
        } catch (JSONException e) {
            Logger.logException(e);
        }
        checkBlockReason(nativeAd, json, adParams, adWrapper);
    }

    /** Checks the URLs of the ad's JSON against the block rules and tells the host the verdict. */
    public void checkBlockReason(T nativeAd, JSONObject json, AdParams adParams, AdWrapper adWrapper) {
        // Sets, so a reason matched by several URLs is counted once.
        Set<AdBlockReason> blockReasons = new HashSet<>();
        Set<AdBlockReason> reportReasons = new HashSet<>();
        BlockReason blockingReason = null;
        BlockReason reportingReason = null;
        try {
            // JSON escapes the slashes of its URLs.
            for (String url : ContentEncoder.extractUrls(json.toString().replace("\\/", "/"))) {
                // Each URL is judged on its own. The first blocking reason and the first reporting
                // reason are kept for the reports, while every distinct reason goes into the sets.
                BlockReason reason = blockReasonProvider.checkUrl(url);
                switch (reason.getAction(false)) {
                    case BLOCK_AND_SEND:
                        blockingReason = blockingReason != null ? blockingReason : reason;
                        blockReasons.add(reason.getAdBlockReason());
                        break;
                    case REPORT_AND_SEND:
                        reportingReason = reportingReason != null ? reportingReason : reason;
                        reportReasons.add(reason.getAdBlockReason());
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the scan, but the reasons found until then still count.
            Logger.logException(e);
        }
        // Added to, not replaced; release is what empties adResult between ads.
        adResult.blockReasons.addAll(blockReasons);
        adResult.reportReasons.addAll(reportReasons);
        AdSdk adSdk = adParams.getAdSdk();
        // A report-only match still counts as verified. For example, a single REPORT_AND_SEND URL
        // leads to VERIFIED and then REPORTED being passed to changeAdStateIfNeeded.
        if (blockingReason == null) {
            adResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
            reportSink.onAdVerified(nativeAd, AdFormat.NATIVE, adSdk, adParams.getAdUnitId(), blockListener, null);
        } else {
            adReporter.reportReason(nativeAd, json, blockingReason, true, false);
            adResult.changeAdStateIfNeeded(AdStateResult.BLOCKED);
            isBlocked.set(true);
            if (adWrapper != null) {
                adWrapper.markAsBlocked();
            }
            // Listeners on eventBus get every distinct block reason, not only the first one.
            eventBus.dispatch(AdEvent.ON_AD_BLOCKED, blockReasons.toArray(new AdBlockReason[0]), null);
        }
        if (reportingReason != null) {
            adReporter.reportReason(nativeAd, json, reportingReason, false, false);
            adResult.changeAdStateIfNeeded(AdStateResult.REPORTED);
        }
        // The creative id comes from the wrapper, else from the mediator's data, else it is null.
        String creativeId = adWrapper != null ? adWrapper.getCreativeId(nativeAd)
                : adNetworkParams != null ? adNetworkParams.getMediatorExtraData().getCreativeId() : null;
        // Sent for every ad whose JSON was read, blocked or not, with both sets of reasons.
        reportSink.onAdAnalyzed(nativeAd, AdFormat.NATIVE, adSdk, creativeId, adParams.getAdUnitId(), null,
                blockListener, blockReasons, reportReasons);
    }

    public boolean isBlocked() {
        return isBlocked.get();
    }

    @Override
    public AdResult getAdResult() {
        return adResult;
    }

    @Override
    public AdResult getDefaultAdResult() {
        // A fresh UNKNOWN result, separate from the live adResult.
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Nothing to do here; verification only happens through refresh.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /** Drops the verdict and the parts of the ad last verified; the wrapper can verify an ad again. */
    public void release() {
        isBlocked.set(false);
        adResult = new AdResult(AdStateResult.UNKNOWN);
        if (adReporter != null) {
            adReporter.destroy();
            adReporter = null;
        }
        if (nativeAdData instanceof AdWrapper) {
            ((AdWrapper) nativeAdData).release();
        }
        // The holder is reset and dropped because the next verification may resolve a different
        // network.
        if (adObjectHolder != null) {
            adObjectHolder.reset();
            adObjectHolder = null;
        }
        reportSink.clear();
        adNetworkParams = null;
        // The bid parts and nativeAdData go too, so verifyNativeAd must get them anew from the
        // subclass or the bid.
        bidComponents = null;
        nativeAdData = null;
    }

    @Override
    public void destroy() {
        // Tears down the per-ad state before the listener, bus and scope that it was built on.
        release();
        blockListener = null;
        inAppBidding = null;
        adRef.clear();
        eventBus.clear();
        // Hands the scope made in the constructor back to CoroutineScopes.
        CoroutineScopes.scopes.release(coroutineScope);
        coroutineScope = null;
    }
}
