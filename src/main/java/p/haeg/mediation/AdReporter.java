/*
 * Builds and posts the reports for one watched ad. Every public report method goes through send.
 * Send copies the request fields from requestInfo into a new params object, adds the report type,
 * content and details, and adds the creative id, content type and debug flag when known. It then
 * hands the params to the data enricher, if any, and posts them on a background thread. The
 * WebView report first hops to the main thread. Once destroy has run, every later report is
 * dropped, and main-thread tasks still pending are cancelled.
 */
package p.haeg.mediation;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Sends the reports of one watched ad to the SDK's server ({@link ReportRequest}, POST {@code report}): the ad's
 * response (its VAST content), each block or report rule it met, the page of a blocked WebView, a force close and
 * the ad's display. Each report carries the ad's params, filled by the data enricher, with its type and details.
 */
public class AdReporter {
    /**
     * The template for every report: setup writes the unit id into it, and send copies only the
     * unit, network, content format, mediator unit and mediator network. Html, tag and video URL
     * never reach a report.
     */
    private final AdParams requestInfo;
    private AdWrapper adData;
    private DataEnricher dataEnricher;
    private final AdFormat adFormat;
    private final WeakReference<Object> mediatorAd;
    private final AdEventDispatcher eventBus;
    private final AHSdkConfiguration configuration;
    /**
     * Bound to the main looper, so WebView reads posted through it run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdContentType contentType;
    /**
     * Set by destroy, and send checks it first, so no report leaves after teardown.
     */
    private boolean destroyed;

    public AdReporter(AdParams requestInfo, AdWrapper adData, DataEnricher dataEnricher, AdFormat adFormat,
                      Object mediatorAd, AdEventDispatcher eventBus, boolean hasAdListener,
                      AHSdkConfiguration configuration) {
        this.requestInfo = requestInfo;
        this.adData = adData;
        this.dataEnricher = dataEnricher;
        this.adFormat = adFormat;
        this.mediatorAd = new WeakReference<>(mediatorAd);
        this.eventBus = eventBus;
        this.configuration = configuration;
    }

    /** Takes the ad's unit, data and content type, and hands the ad's params to the features (ON_PARAMS_READY). */
    public void setup(String adUnitId, AdWrapper adData, AdContentType contentType, DataEnricher dataEnricher) {
        // The dispatched object is requestInfo itself, not a copy, so features that keep it see
        // the unit id and any later changes made through the same instance.
        this.adData = adData;
        this.contentType = contentType;
        this.dataEnricher = dataEnricher;
        requestInfo.setAdUnitId(adUnitId);
        eventBus.dispatch(AdEvent.ON_PARAMS_READY, requestInfo);
    }

    public void onAdShown() {
        // The mediator ad is passed as the ad, so the creative id comes from the ad data's reading
        // of the mediator's ad.
        send("display", null, new JSONObject(), mediatorAd.get());
    }

    /** The ad's response, as the handler read it (the VAST content under {@code ge_vast_content}). */
    public void reportAdResponse(Object ad, JSONObject response) {
        send("ad_response", response, new JSONObject(), ad);
    }

    /** A rule the ad met: blocked or only reported, found in its content (the response the handler read) or on a click. */
    public void reportReason(Object ad, JSONObject response, BlockReason reason, boolean blocked, boolean fromClick) {
        try {
            // org.json drops keys whose value is null, so a reason without a URL, domain or
            // selector yields details without those keys.
            JSONObject details = new JSONObject()
                    .put("url", reason.url)
                    .put("domain", reason.domain)
                    .put("selector", reason.selector)
                    .put("rule", reason.value)
                    .put("reason", reason.getAdBlockReason().getId())
                    .put("click", fromClick);
            // The same details go out as "block" when the ad was blocked and as "report" when the
            // rule only reports.
            send(blocked ? "block" : "report", response, details, ad);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /** The page the blocked ad's WebView shows; read on the main thread, as a WebView must be. */
    public void reportBlockedWebView(WeakReference<WebView> webViewRef) {
        // If the WebView has been collected by the time the task runs, nothing is sent.
        mainHandler.post(() -> {
            WebView webView = webViewRef.get();
            if (webView != null) {
                try {
                    send("blocked_webview", null, new JSONObject().put("url", webView.getUrl()), mediatorAd.get());
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /** The ad was closed after staying open past its time limit (seconds). */
    public void reportForceClose(long timeout) {
        try {
            send("force_close", null, new JSONObject().put("timeout", timeout), mediatorAd.get());
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public void destroy() {
        destroyed = true;
        // Passing null removes every callback and message of this handler, including WebView
        // reports still waiting to run.
        mainHandler.removeCallbacksAndMessages(null);
        mediatorAd.clear();
        adData = null;
        dataEnricher = null;
    }

    private void send(String reportType, JSONObject content, JSONObject details, Object ad) {
        // Covers reports that started before destroy and reach here afterwards, for example a
        // WebView read already running on the main thread.
        if (destroyed) {
            return;
        }
        // A new instance for each report, so setting the type, content and details never changes
        // requestInfo or another report's params.
        AdParams params = new AdParams(requestInfo.getAdUnitId(), requestInfo.getAdSdk());
        params.setAdFormat(adFormat);
        params.setContentFormat(requestInfo.getContentFormat());
        params.setMediatorAdUnitId(requestInfo.getMediatorAdUnitId());
        params.setMediatorSdk(requestInfo.getMediatorSdk());
        params.setReportType(reportType);
        try {
            // Each caller supplies its own ad object here: the loaded ad for responses and
            // reasons, and the weakly held mediator ad, possibly null, for the other reports.
            if (adData != null) {
                details.put("creative_id", adData.getCreativeId(ad));
            }
            if (contentType != null) {
                details.put("content_type", contentType.name());
            }
            // The debug flag is added only when the configuration and its debug section both
            // exist.
            if (configuration != null && configuration.getDebug() != null) {
                details.put("debug", configuration.getDebug().isDebug());
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        params.setContent(content);
        params.setDetails(details);
        // Read once so that a concurrent destroy, which nulls the field, cannot change it between
        // the check and the call.
        DataEnricher enricher = dataEnricher;
        if (enricher != null) {
            enricher.enrich(params, this::post);
        } else {
            post(params);
        }
    }

    private void post(AdParams params) {
        // Runs on a background thread; any exception while registering the request is logged and
        // the report is lost.
        AsyncExecutor.getInstance().runAsync(new RunnableCallable(() -> {
            try {
                EndPointKt.registerEndPoint(new ReportRequest(params), null);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }), null, ThreadMode.BACKGROUND);
    }
}
