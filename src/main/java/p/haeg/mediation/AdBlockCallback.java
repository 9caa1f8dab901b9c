/*
 * Lets a WebViewHandler report back. The block and result reports carry the WebView inside a
 * WeakReference, so passing it along does not keep the WebView alive. Two boolean queries expose
 * whether the ad is blocked or reported.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * How a {@link WebViewHandler} tells its handler what it found; the hooks with a default body are the ones a
 * handler may have nothing to do for.
 */
public interface AdBlockCallback {
    void onAdBlocked(WeakReference<WebView> webView, Set<AdBlockReason> reasons);

    /** A check ended: the reasons found to block and the reasons only to report. */
    void onAdBlockResult(WeakReference<WebView> webView, Set<AdBlockReason> reasonsBlock, Set<AdBlockReason> reasonsReport);

    boolean isAdBlocked();

    boolean isReported();

    default void onAdLoaded() {
    }

    default void onAdDismissed() {
    }

    default void onVideoAdTypeExtracted() {
    }

    default void clearAd() {
    }
}
