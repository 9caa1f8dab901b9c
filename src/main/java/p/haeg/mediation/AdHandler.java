/*
 * Builds its FeatureManager inside the base constructor call, then loads the Google config and
 * binds the ad. When the ad loads, it starts a WebView search if the config gives an md value.
 * When a full-screen ad is displayed, it hands Google's activity to the bound ad and announces it
 * on the event bus. The config stays null when AdapterManager holds no AdNetworkConfig4, which
 * turns off the search and makes the bound ad use UNCACHEABLE.
 */
package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdActivity;

import java.util.Collections;
import java.util.List;

/**
 * Handler of a Google (AdMob, GAM) banner, interstitial or rewarded ad shown in a WebView: the ad's markup is
 * checked once the ad is bound, and the WebView found in the loaded ad (at most "wv" fields deep, from the
 * format's config) is watched. A fullscreen ad is shown in Google's AdActivity, which is closed when the ad is
 * blocked.
 */
public class AdHandler extends BaseAdNetworkAdapter {
    public AdNetworkConfig4 config;

    public AdHandler(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createFeatureManager(adNetworkParams), false);
        // The config must be there before the ad is bound: the bound ad reads its markup through it.
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    /**
     * Static because it runs inside the super(...) argument list, where instance members cannot be
     * used yet.
     */
    public static FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
        MediatorExtraData mediatorExtraData = adNetworkParams.getMediatorExtraData();
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                mediatorExtraData.getAdNetworkSdk(),
                getActivityNames(mediatorExtraData.getAdFormat()),
                mediatorExtraData.getAdFormat(),
                mediatorExtraData.getMediatorSdk(),
                mediatorExtraData.getAdUnitId(),
                null
        ));
    }

    /** A fullscreen ad is shown in Google's AdActivity; a banner in the app's own activity. */
    public static List<String> getActivityNames(AdFormat adFormat) {
        // Example: an interstitial gives a one-element list holding AdActivity's class name, while
        // a banner, which is not full screen, gives an empty list.
        return adFormat.isFullScreenFormat()
                ? Collections.singletonList("com.google.android.gms.ads.AdActivity")
                : Collections.emptyList();
    }

    public final void loadConfig() {
        MediatorExtraData mediatorExtraData = getAdNetworkParams().getMediatorExtraData();
        // Every network other than GAM reads the ADMOB config, so both Google networks go through
        // one lookup.
        AdSdk adSdk = mediatorExtraData.getAdNetworkSdk() == AdSdk.GAM ? AdSdk.GAM : AdSdk.ADMOB;
        Object adapter = AdapterManager.getInstance().getAdapter(adSdk, mediatorExtraData.getAdFormat());
        config = adapter instanceof AdNetworkConfig4 ? (AdNetworkConfig4) adapter : null;
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        // Without an ad or its extra data, nothing is bound and adInstance keeps its earlier
        // value.
        if (adObject == null || mediatorExtraData == null) {
            return;
        }
        adInstance = new RewardedWebViewBridge(
                adObject,
                getActivityNames(mediatorExtraData.getAdFormat()),
                mediatorExtraData,
                config,
                config != null ? config.reflectionId : AdObjectType.UNCACHEABLE
        );
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        Integer md = config != null ? config.getWebViewDetails().getMd() : null;
        // A missing config or a null md value skips the WebView search; the base onAdLoaded has
        // already run by then.
        if (adObject == null || md == null) {
            return;
        }
        // The WebView is looked for off the main thread and handed to the WebView handler on it.
        getWebViewExtractor().extract(new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.UNCACHEABLE,
                adObject,
                md,
                webViewHandler,
                AdHandler.class,
                "onAdLoaded"
        ));
    }

    @Override
    public void onAdDisplayed(Object view) {
        super.onAdDisplayed(view);
        // The availability check comes before the instanceof below, so without the Google ads
        // library the method returns before AdActivity has to be resolved.
        if (!adFormat.isFullScreenFormat() || !ClassUtils.isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            return;
        }
        Activity activity = ActivityProvider.getCurrentActivity();
        // Only Google's own ad activity is the ad's; the app's activity in front is left alone.
        if (activity instanceof AdActivity && adInstance != null) {
            adInstance.updateActivity(activity);
            getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        }
    }
}
