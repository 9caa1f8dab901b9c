/*
 * Connects a mediated ad to the ad-blocking and verification pipeline. The constructor reads the
 * ad format first, subscribes a fullscreen timeout listener when the format is fullscreen, and
 * builds a WebViewHandler and an AdRenderer. The WebViewHandler is wired to `callback`. A
 * subclass's bindAd sets `adInstance`, and loadAdContent then renders it and attaches it to the
 * handler. The callback turns load, block and dismiss signals into the
 * `adBlocked`/`overlayBlocked` flags, event-bus dispatches, and onAdVerified/onAdAnalyzed calls on
 * the listener. destroy tears all of this down and resets the flags.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

public abstract class BaseAdNetworkAdapter extends BaseAdAdapter {

    public final WebViewHandler webViewHandler;
    public boolean adBlocked = false;
    public boolean overlayBlocked = false;
    public AdRenderer adRenderer;
    public AdDataHolder adInstance;
    public final AdFormat adFormat;
    public EventData<Long> fullscreenTimeout;

    public BaseAdNetworkAdapter(AdNetworkParams adNetworkParams, FeatureManager featureManager, boolean urlBlockingActive) {
        // Defaults sandboxEnabled to true.
        this(adNetworkParams, featureManager, urlBlockingActive, true);
    }

    public BaseAdNetworkAdapter(AdNetworkParams adNetworkParams, FeatureManager featureManager, boolean urlBlockingActive, boolean sandboxEnabled) {
        super(adNetworkParams, featureManager);
        // Must run before initFullscreenTimeout, which reads adFormat to decide whether to
        // subscribe.
        adFormat = featureManager.getFeaturesParams().getAdFormat();
        initFullscreenTimeout();
        // `callback` is a field initializer, so it has already run at this point: Java runs field
        // initializers after super() returns and before the rest of the constructor body.
        webViewHandler = new WebViewHandler(callback, adFormat, adNetworkParams.getMediatorExtraData().getAdObject(), null, urlBlockingActive);
        // The renderer is told whether an ad listener exists, whether the format feature is
        // present, and whether sandboxing is on.
        adRenderer = new AdRenderer(adFormat, adNetworkParams.getMediatorExtraData().getAdObject(),
                getEventBus(),
                adNetworkParams.getAdListener() != null, getFeatureManager().hasFormatFeature(), sandboxEnabled);
    }

    @Override
    public void onStop() {
        webViewHandler.stop();
    }

    @Override
    public AdResult getAdResult() {
        return webViewHandler.getAdResult();
    }

    public final AdBlockCallback callback = new AdBlockCallback() {
        @Override
        public void onAdLoaded() {
            // adInstance is read once, and the load is skipped when it is not set.
            AdDataHolder ad = adInstance;
            if (ad == null) {
                return;
            }

            // The background task reports onAdVerified only when none of the URLs matched in the
            // ad's URL are blocked by the WebViewHandler.
            AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
                // URL matching runs off the calling thread.
                Set<String> resourceUrls = UrlMatcher.findMatchingUrls(ad.getAdUrl(), AdapterManager.getInstance().getSplPattern());
                if (!isBlockedBy(resourceUrls) && getAdNetworkParams().getEventListener() != null) {
                    getAdNetworkParams().getEventListener().onAdVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(), adFormat, ad.getAdSdk(), ad.getAdUnitId(), getAdNetworkParams().getAdListener(), getAdNetworkParams().getExtras());
                }
            }), null, ThreadMode.BACKGROUND);
            // Runs on the calling thread right away, so the ad-type event can arrive before the
            // background verification finishes.
            getEventBus().dispatch(AdEvent.ON_AD_TYPE_EXTRACTED, ad.getAdType());
        }

        @Override
        public void onAdBlocked(WeakReference<WebView> webView, Set<AdBlockReason> reasons) {
            // The flag is set before the handling and dispatch, so anything that calls isAdBlocked
            // during them already sees true.
            adBlocked = true;
            handleAdBlocked();
            // The set is copied into an array sized to match, which is the payload listeners of
            // ON_AD_BLOCKED receive.
            getEventBus().dispatch(AdEvent.ON_AD_BLOCKED, reasons.toArray(new AdBlockReason[reasons.size()]));
            // Reuses the analysis report, with the block reasons and an empty clickability set.
            this.onAdBlockResult(webView, reasons, new HashSet<>());

        }

        @Override
        public boolean isAdBlocked() {
            return adBlocked;
        }

        @Override
        public void onAdDismissed() {
            notifyDismissed();
        }

        @Override
        public void onAdBlockResult(WeakReference<WebView> webView, Set<AdBlockReason> reasonsBlock, Set<AdBlockReason> reasonsClickability) {
            // This is the flag that isReported returns.
            overlayBlocked = true;
            if (getAdNetworkParams().getEventListener() != null) {

                getAdNetworkParams().getEventListener().onAdAnalyzed(
                        getAdNetworkParams().getMediatorExtraData().getAdObject(),
                        adFormat,
                        adInstance.getAdSdk(),
                        adInstance.resolveAdUnit(webView.get()),
                        adInstance.getAdUnitId(),
                        getAdNetworkParams().getExtras(),
                        getAdNetworkParams().getAdListener(),
                        reasonsBlock,
                        reasonsClickability);
            }
        }

        @Override
        public boolean isReported() {
            return overlayBlocked;
        }
    };

    public void bindAdWithRenderer(Object adObject, MediatorExtraData mediatorExtraData, AdCreativeType adType, DataEnricher dataEnricher) {
        // bindAd must leave `adInstance` set, because loadAdContent renders it and attaches it to
        // the handler straight away.
        bindAd(adObject, mediatorExtraData);
        loadAdContent(mediatorExtraData.getAdUnitId(), adType, dataEnricher);
    }

    public final void loadAdContent(String placementId, AdCreativeType adType, DataEnricher dataEnricher) {
        adRenderer.render(placementId, adInstance, adType, dataEnricher);
        webViewHandler.attach(adInstance, adRenderer);
    }

    public abstract void bindAd(Object adObject, MediatorExtraData mediatorExtraData);

    /** Closes the blocked ad's activity once it is the one in front. */
    public void handleAdBlocked() {
        if (adInstance != null) {
            adInstance.startTrackingActivity();
        }
    }

    /** The ad was dismissed: it closed. */
    public void notifyDismissed() {
        onAdClosed();
    }

    @Override
    public void release() {
        if (adRenderer != null)
            adRenderer.pause();
    }

    @Override
    public void pauseTracking() {
        webViewHandler.pauseTracking();
    }

    @Override
    public AdSdk getAdSdk() {
        // Falls back to NONE before bindAd has run and after destroy has cleared the ad.
        return adInstance != null ? adInstance.getAdSdk() : AdSdk.NONE;
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.DO_NOT_WAIT;
    }

    @Override
    public void destroy() {
        // Teardown order: the handler is stopped first, then the renderer and ad data are freed,
        // and then the timeout subscription is removed.
        if (webViewHandler != null) {
            webViewHandler.destroy();
        }
        if (adRenderer != null) {
            adRenderer.release();
            // Nulling the field makes a later release() skip the renderer, through its null check.
            adRenderer = null;
        }
        if (adInstance != null) {
            adInstance.clear();
            // With this cleared, getAdSdk returns NONE and isBlockedBy returns false.
            adInstance = null;
        }
        getEventBus().unsubscribe(fullscreenTimeout);
        fullscreenTimeout = null;
        adBlocked = false;
        overlayBlocked = false;
        super.destroy();
    }

    public boolean isBlockedBy(Set<String> blocks) {
        // Short-circuits from left to right. An empty set returns false without touching the
        // handler. For example, with `{"a"}`, a bound ad that is not ready also gives false.
        return !blocks.isEmpty() && adInstance != null
                && webViewHandler != null
                && adInstance.isReady() && webViewHandler.hasBlockedUrls(blocks);
    }

    public final void initFullscreenTimeout() {
        // For non-fullscreen formats `fullscreenTimeout` stays null and no subscription is made.
        if (adFormat.isFullScreenFormat()) {
            fullscreenTimeout = new EventData<>(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, this::onFullscreenTimeout);
            getEventBus().subscribe(fullscreenTimeout);
        }
    }

    // Reports a fullscreen ad that stayed open past the allowed duration as force-closed.
    public Unit onFullscreenTimeout(Long timeout) {
        Set<AdBlockReason> reasons = new HashSet<>();
        AdBlockReason reason = AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD;
        reasons.add(reason);
        // The handler is stopped before being told of the timeout. Only then is the single
        // force-close reason dispatched and reported with an empty clickability set.
        webViewHandler.stop();
        webViewHandler.onTimeout(timeout.longValue());
        getEventBus().dispatch(AdEvent.ON_AD_BLOCKED, new AdBlockReason[]{reason});
        if (getAdNetworkParams().getEventListener() != null) {

            getAdNetworkParams().getEventListener().onAdAnalyzed(
                    getAdNetworkParams().getMediatorExtraData().getAdObject(),
                    adFormat,
                    adInstance.getAdSdk(),
                    adInstance.resolveAdUnit((Object) null),
                    adInstance.getAdUnitId(),
                    getAdNetworkParams().getExtras(),
                    getAdNetworkParams().getAdListener(),
                    reasons,
                    new HashSet<>());
        }
        // Returns Unit so the method fits the Kotlin function type used in the EventData
        // subscription.
        return Unit.INSTANCE;
    }
}
