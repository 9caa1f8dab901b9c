/*
 * Returns a new FullscreenWebViewAdapter on each call, passing the given params with the Fyber
 * SDK, the interstitial format and the class name of Fyber's fullscreen activity.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** Creates the handler of a Fyber interstitial, which watches the WebView of the Fyber fullscreen activity. */
public final class FyberInterstitialAdapter {
    public AdNetworkHandler createAd(AdNetworkParams params) {
        return new FullscreenWebViewAdapter(params, AdSdk.FYBER, AdFormat.INTERSTITIAL,
                "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
    }
}
