/*
 * Handler for a network's fullscreen ad shown in one known activity. The constructor builds a
 * FeatureManager whose params name that activity class, then binds the ad with the MRAID creative
 * type. When the ad is displayed, the handler finds the activity, records it on the held ad and
 * announces it on the event bus. It then passes the first WebView in the activity's window to the
 * WebView handler.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * Handler of a network's fullscreen ad that shows its page in the network's own activity: when the ad shows, the
 * WebView in the activity's window is watched.
 */
public class FullscreenWebViewAdapter extends BaseAdNetworkAdapter {
    public final AdSdk adSdk;

    public FullscreenWebViewAdapter(AdNetworkParams adNetworkParams, AdSdk adSdk, AdFormat adFormat,
                                    String activityClassName) {
        // The activity class name becomes a one-element list, which bindAd reads back as the held
        // ad's class names.
        super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(), adSdk, Collections.singletonList(activityClassName), adFormat,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(), null)), false);
        this.adSdk = adSdk;
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), AdCreativeType.MRAID, null);
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        adInstance = new NetworkAdHolder(adObject, getFeatureManager().getFeaturesParams().getActivityClassNames(),
                mediatorExtraData, adSdk, adFormat, AdContentType.MRAID);
    }

    @Override
    public void onAdDisplayed(Object view) {
        super.onAdDisplayed(view);
        // The view argument is used when it is an activity; otherwise the current activity is
        // taken, and without one nothing further happens.
        Activity activity = view instanceof Activity ? (Activity) view : ActivityProvider.getCurrentActivity();
        if (activity == null) {
            return;
        }
        adInstance.updateActivity(activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        WebView webView = WebViewUtils.findWebViewIn(activity.getWindow().getDecorView());
        if (webView != null) {
            webViewHandler.onSuccess(webView);
        }
    }
}
