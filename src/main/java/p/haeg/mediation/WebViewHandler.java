package p.haeg.mediation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Watches the WebView of one shown ad for its handler. It keeps the WebView the {@link WebViewExtractor} found, and,
 * while URL blocking is active, checks every page the WebView is sent to (a click, a redirect) against the block
 * rules (the click rules first, as for an IFRAME): a blocked page is not opened. It also checks the URLs found in the
 * ad's content. Findings go to the handler's {@link AdBlockCallback} and into the result; so do a video among the
 * page's resources and the WebView leaving its window (the ad dismissed).
 */
public class WebViewHandler {
    private static final Pattern VIDEO_URL = Pattern.compile("\\.(mp4|webm|m3u8|mov)(\\?|$)", Pattern.CASE_INSENSITIVE);
    private final AdBlockCallback callback;
    private final WeakReference<Object> mediatorAd;
    private final UrlRuleMatcher matcher;
    private final boolean urlBlockingActive;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdResult adResult = new AdResult(AdStateResult.UNKNOWN);
    private WeakReference<WebView> webViewRef = new WeakReference<>(null);
    private WebViewClient originalClient;
    private AdWrapper adData;
    private AdReporter adReporter;
    private boolean tracking = true;
    private boolean videoSeen;

    public WebViewHandler(AdBlockCallback callback, AdFormat adFormat, Object mediatorAd, UrlRuleMatcher matcher,
                          boolean urlBlockingActive) {
        this.callback = callback;
        this.mediatorAd = new WeakReference<>(mediatorAd);
        this.matcher = matcher != null ? matcher : new UrlRuleMatcher();
        this.urlBlockingActive = urlBlockingActive;
    }

    /** The WebView of the ad was found; called on the main thread. Its removal from the window dismisses the ad. */
    public void onSuccess(WebView webView) {
        webViewRef = new WeakReference<>(webView);
        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                callback.onAdDismissed();
            }
        });
        if (urlBlockingActive && tracking) {
            originalClient = webView.getWebViewClient();
            webView.setWebViewClient(new WatchingClient(originalClient));
        }
    }

    public WebView getWebView() {
        return webViewRef.get();
    }

    /** The ad has loaded: the handler may now check its content. */
    public void onAdLoaded() {
        callback.onAdLoaded();
    }

    /** The ad's data (whether to verify it) and its reporter, once the handler has them. */
    public void attach(AdWrapper adData, AdReporter adReporter) {
        this.adData = adData;
        this.adReporter = adReporter;
    }

    /** The bound network ad and its renderer: its content can now be checked, so the handler hears that it loaded. */
    public void attach(AdDataHolder adInstance, AdRenderer adRenderer) {
        adReporter = adRenderer != null ? adRenderer.getAdReporter() : adReporter;
        callback.onAdLoaded();
    }

    /**
     * Checks the URLs found in the ad's content: true when a rule blocks one of them. Reported ones only go into the
     * result; the handler hears of both.
     */
    public boolean hasBlockedUrls(Set<String> urls) {
        Set<AdBlockReason> blockReasons = new HashSet<>();
        Set<AdBlockReason> reportReasons = new HashSet<>();
        for (String url : urls) {
            collect(matcher.matchHost(url, matcher.getReportConfig()), blockReasons, reportReasons, false);
        }
        return deliver(blockReasons, reportReasons);
    }

    /** The ad stayed open past its time limit and was closed. */
    public void onTimeout(long timeout) {
        adResult.blockReasons.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);
        adResult.changeAdStateIfNeeded(AdStateResult.BLOCKED);
    }

    public AdResult getAdResult() {
        return adResult;
    }

    /** Stops checking pages and gives the WebView its own client back. */
    public void stop() {
        tracking = false;
        WebView webView = webViewRef.get();
        if (webView != null && webView.getWebViewClient() instanceof WatchingClient) {
            WebViewClient client = originalClient;
            runOnMain(() -> webView.setWebViewClient(client != null ? client : new WebViewClient()));
        }
    }

    public void pauseTracking() {
        tracking = false;
    }

    /** Clears the blocked ad's WebView, so its creative is no longer shown. */
    public void blockContent() {
        WebView webView = webViewRef.get();
        if (webView != null) {
            runOnMain(() -> {
                webView.stopLoading();
                webView.loadUrl("about:blank");
            });
        }
    }

    public void destroy() {
        stop();
        mainHandler.removeCallbacksAndMessages(null);
        webViewRef.clear();
        mediatorAd.clear();
        adData = null;
        adReporter = null;
    }

    private void collect(BlockReason reason, Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons,
                         boolean fromClick) {
        switch (reason.getAction(false)) {
            case BLOCK_AND_SEND:
                blockReasons.add(reason.getAdBlockReason());
                if (adReporter != null) {
                    adReporter.reportReason(mediatorAd.get(), new JSONObject(), reason, true, fromClick);
                }
                break;
            case REPORT_AND_SEND:
                reportReasons.add(reason.getAdBlockReason());
                if (adReporter != null) {
                    adReporter.reportReason(mediatorAd.get(), new JSONObject(), reason, false, fromClick);
                }
                break;
            default:
                break;
        }
    }

    private boolean deliver(Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons) {
        adResult.blockReasons.addAll(blockReasons);
        adResult.reportReasons.addAll(reportReasons);
        if (!reportReasons.isEmpty()) {
            adResult.changeAdStateIfNeeded(AdStateResult.REPORTED);
        }
        if (!blockReasons.isEmpty()) {
            adResult.changeAdStateIfNeeded(AdStateResult.BLOCKED);
            callback.onAdBlocked(webViewRef, blockReasons);
            callback.clearAd();
            return true;
        }
        if (reportReasons.isEmpty()) {
            adResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
        }
        callback.onAdBlockResult(webViewRef, Collections.emptySet(), reportReasons);
        return false;
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /** The WebView's client while it is watched: checks each page it is sent to, and passes everything on. */
    private final class WatchingClient extends WebViewClient {
        private final WebViewClient delegate;

        WatchingClient(WebViewClient delegate) {
            this.delegate = delegate != null ? delegate : new WebViewClient();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (tracking && (adData == null || adData.shouldVerify()) && isBlockedPage(request.getUrl().toString())) {
                return true;
            }
            return delegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            delegate.onPageFinished(view, url);
        }

        /** A video file among the page's resources makes the ad a video ad, once. */
        @Override
        public void onLoadResource(WebView view, String url) {
            if (!videoSeen && VIDEO_URL.matcher(url).find()) {
                videoSeen = true;
                callback.onVideoAdTypeExtracted();
            }
            delegate.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate.shouldInterceptRequest(view, request);
        }

        private boolean isBlockedPage(String url) {
            Set<AdBlockReason> blockReasons = new HashSet<>();
            Set<AdBlockReason> reportReasons = new HashSet<>();
            try {
                collect(matcher.evaluateUrl(url, "IFRAME"), blockReasons, reportReasons, true);
            } catch (JSONException e) {
                Logger.logException(e);
            }
            if (blockReasons.isEmpty() && reportReasons.isEmpty()) {
                return false;
            }
            return deliver(blockReasons, reportReasons);
        }
    }
}
