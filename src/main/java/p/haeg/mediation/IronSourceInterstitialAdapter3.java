/*
 * Wraps an IronSource interstitial for the shared JSON ad controller. The constructor builds a
 * feature manager for the interstitial format, looks up the IronSource interstitial config, then
 * builds the ad content from the ad object and mediator data. When the ad is displayed, the
 * activity is stored in the content, announced on the event bus, and passed to the web view
 * extractor along with the config's JSON web view details. Destroy removes the instance, keyed by
 * its mediator instance id, from the shared adapter resource map and from the IronSource adapter's
 * demand source map.
 */
package p.haeg.mediation;

import android.app.Activity;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.ironsource.adapters.ironsource.IronSourceAdapter;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.LoadWhileShowSupportState;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public class IronSourceInterstitialAdapter3 extends JsonAdController {

    public IronSourceAdConfig ironSourceAdConfig;
    public IronSourceInterstitialAdContent adContent;

    public IronSourceInterstitialAdapter3(AdNetworkParams adNetworkParams) {
        // createAdNetworkParams is static so it can be called inside the super call, before any
        // instance field exists.
        super(adNetworkParams, createAdNetworkParams(adNetworkParams));
        // The config is loaded here because notifyAdDisplayed returns early while
        // ironSourceAdConfig is null.
        loadConfig();
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    public static FeatureManager createAdNetworkParams(AdNetworkParams adNetworkParams) {
        return new FeatureManager(
                new AdRequestParams2(
                        adNetworkParams.getEventBus(),
                        adNetworkParams.getCoroutineScope(),
                        AdSdk.IRONSOURCE,
                        AdNetworkNameMapper.INSTANCE.getIronSourceActivities(),
                        AdFormat.INTERSTITIAL,
                        adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                        adNetworkParams.getMediatorExtraData().getAdUnitId(),
                        null
                )
        );
    }


    @Override
    public JSONObject getJsonData(Object adObject) {
        MetaDataExtractor JsonExtractor = adContent.getMetaDataExtractor();
        // With no extractor there is no JSON, so null is returned rather than an empty object.
        if (JsonExtractor == null) {
            return null;
        }
        Object result = JsonExtractor.getData();
        // A non-null result is cast directly, so any value that is not a JSONObject throws
        // ClassCastException.
        return result != null ? (JSONObject) result : null;
    }

    public final void notifyAdDisplayed(Object nativeAdView) {
        // Nothing is extracted without a view to inspect or without the config that supplies the
        // JSON web view details.
        if (nativeAdView == null || ironSourceAdConfig == null) {
            return;
        }
        getWebViewExtractor().extract(new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.IRONSOURCE_INTERSTITIAL_JSON_WEBVIEW,
                nativeAdView,
                ironSourceAdConfig.getJsonWebViewDetails().getJsonMD(),
                verificationManager,
                IronSourceInterstitialAdapter3.class,
                "onAdDisplayed",
                null
        ));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both removals use the key IronSource_ followed by the mediator instance id, so instance
        // id 3 gives IronSource_3.
        if (AdObjectHolder.companion.getAdNetworkAdapterResource() != null) {
            AdObjectHolder.companion.getAdNetworkAdapterResource().remove("IronSource_" + getAdNetworkParams().getMediatorExtraData().getInstanceId());
        }
        // When no IronSourceAdapter is found, the demand source removal and the field reset are
        // both skipped.
        IronSourceAdapter resultData = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, IronSourceAdapter.class, IronSourceMediationConfig.getInstance().getAdapter(), 4);
        if (resultData != null) {
            Map<?, ?> demandSourceMap = ActivityProvider.getFieldValueAtDepth(resultData, "mDemandSourceToISAd", 0, Map.class);
            if (demandSourceMap != null) {
                demandSourceMap.remove("IronSource_" + getAdNetworkParams().getMediatorExtraData().getInstanceId());
            }
            try {
                // The field is declared on AbstractAdapter, so getDeclaredField must be called on
                // that class rather than on the runtime class; setAccessible allows writing it
                // whatever its access modifier.
                Field field = AbstractAdapter.class.getDeclaredField("mBannerLoadWhileShowSupportState");
                field.setAccessible(true);
                field.set(resultData, LoadWhileShowSupportState.NONE);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Logger.logException(e);
            }
        }
    }

    public final void loadConfig() {
        ironSourceAdConfig = (IronSourceAdConfig) AdapterManager.getInstance().getAdapter(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onAdReady(Object adJsonWebView, MediatorExtraData mediatorExtraData) {
        adData = adContent = new IronSourceInterstitialAdContent(adJsonWebView,
                getFeatureManager() != null && getFeatureManager().getFeaturesParams() != null ? getFeatureManager().getFeaturesParams().getActivityClassNames() : null,
                mediatorExtraData,
                (IronSourceMetaDataExtractor) getAdNetworkParams().getMetaDataExtractor());
    }

    /**
     * Both arguments are ignored; the result is whatever the network params' metadata extractor
     * holds, or null when there is no extractor.
     */
    public Object loadAdData(Object adObject, String key) {
        MetaDataExtractor metaExtractor = (MetaDataExtractor) getAdNetworkParams().getMetaDataExtractor();
        return metaExtractor == null ? null : metaExtractor.getData();
    }

    public Object getDefaultView(Object adObject) {
        return null;
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        super.onAdDisplayed(adObject);

        // An Activity passed in is used as is; any other object falls back to the current
        // activity.
        Activity activity = adObject instanceof Activity
                ? (Activity) adObject
                : ActivityProvider.getCurrentActivity();
        adContent.updateActivity(activity);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);

        // The activity doubles as the view for notifyAdDisplayed, so a null activity makes that
        // call do nothing.
        notifyAdDisplayed(activity);
    }
}
