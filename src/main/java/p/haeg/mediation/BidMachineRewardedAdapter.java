/*
 * Adapts a BidMachine rewarded ad for verification. The constructor builds a FeatureManager
 * through the static ParamsFactory, loads the BidMachine rewarded config from AdapterManager, and
 * binds the ad into a MediatedAdObject held in adInstance. When the ad loads, it is searched for a
 * WebView using metadata from config. When it is displayed, adInstance receives an activity and an
 * activity-displayed event goes onto the event bus.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BidMachineRewardedAdapter extends BaseAdNetworkAdapter {

    public static final ParamsFactory factory = new ParamsFactory();
    public BidMachineConfig config;

    public BidMachineRewardedAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, factory.createAdParams(adNetworkParams),false);
        // The config is loaded here so that onAdLoaded already has WebView metadata to search
        // with.
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    @Override
    public void bindAd(Object ad, MediatorExtraData mediatorExtraData){
        // adInstance is left unset when the ad, the extra data, or an AdDataExtractor is missing.
        if (ad == null) return;
        if (mediatorExtraData == null) return;
        Object dataExtractor = getAdNetworkParams().getMetaDataExtractor();
        AdDataExtractor extractor;
        if (dataExtractor instanceof AdDataExtractor) {
            extractor = (AdDataExtractor) dataExtractor;
        } else {
            extractor = null;
        }
        if (extractor == null) return;
        // The activity class list is null when the feature manager or its params are absent.
        List<String> jsClassList = getFeatureManager() == null || getFeatureManager().getFeaturesParams() == null ? null : getFeatureManager().getFeaturesParams().getActivityClassNames();
        adInstance = new MediatedAdObject(
                ad,
                jsClassList,
                AdFormat.REWARDED,
                mediatorExtraData,
                extractor
        );
    }

    @Override
    public void pauseRenderer() {
        super.pauseRenderer();
        // The config is reloaded on pause, so a later WebView search uses whatever AdapterManager
        // holds at that time.
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);

        // Metadata is null when config or its WebView config is absent, and webViewHandler is
        // called only when a WebView is found.
        WebView webView = ReflectionUtils.findObject(AdObjectType.BID_MACHINE_REWARDED_WV, WebView.class, ad,
                (config != null && config.getWvConfig() != null) ? config.getWvConfig().getMd() : null);
        if (webView != null) webViewHandler.onSuccess(webView);
    }


    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.REWARDED);
        // Any other adapter type leaves config null instead of throwing a ClassCastException.
        config = (adapter instanceof BidMachineConfig) ? (BidMachineConfig) adapter : null;
    }

    @Override
    public void onAdDisplayed(Object ad) {
        super.onAdDisplayed(ad);
        Activity activity;
        // The ad itself is used when it is an Activity; otherwise the current foreground activity
        // is used.
        if (ad instanceof Activity)
            activity = (Activity) ad;
        else
            activity = ActivityProvider.getCurrentActivity();

        adInstance.updateActivity(activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
    }


    public static final class ParamsFactory {

        public FeatureManager createAdParams(AdNetworkParams adNetworkParams) {
            AdEventDispatcher eventDispatcher = adNetworkParams.getEventBus();

            // The activity list holds a single MRAID activity name, and the mediator and ad unit
            // come from the ad's extra data.
            return new FeatureManager(
                    new AdRequestParams2(eventDispatcher, adNetworkParams.getCoroutineScope(), AdSdk.BID_MACHINE,
                            CollectionsKt.listOf("com.explorestack.iab.mraid.MraidActivity"),
                            AdFormat.REWARDED,
                            adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                            adNetworkParams.getMediatorExtraData().getAdUnitId(),
                            null));
        }
    }
}
