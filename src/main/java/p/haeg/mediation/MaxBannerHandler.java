/*
 * Watches one AppLovin banner: the constructor builds the banner's feature manager, looks up its
 * config and binds the ad at once. When the banner loads, the WebView extractor runs on it with
 * the config's md value.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * Handler of an AppLovin banner (its AppLovinAdView): the markup of the ad's response JSON ("tag" of the AppLovin
 * banner config) is checked once the ad is bound, and the WebView found in the loaded banner (at most "wv" fields
 * deep) is watched.
 */
public class MaxBannerHandler extends BaseAdNetworkAdapter {
    public AppLovinBannerAdapter config;

    public MaxBannerHandler(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createFeatureManager(adNetworkParams), false);
        // Must run before the bind below, since bindAd reads config.
        loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
        return new FeatureManager(new AdRequestParams2(
                adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.APPLOVIN,
                Collections.emptyList(),
                AdFormat.BANNER,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                null
        ));
    }

    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.BANNER);
        // Null when the adapter manager holds no AppLovinBannerAdapter for banners; the ad is then
        // bound with no JSON config and no WebView is extracted.
        config = adapter instanceof AppLovinBannerAdapter ? (AppLovinBannerAdapter) adapter : null;
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        // A null ad or extra data leaves adInstance as it was.
        if (adObject == null || mediatorExtraData == null) {
            return;
        }
        adInstance = new AdWrapper2(adObject, null, mediatorExtraData, AdContentType.MRAID,
                new JsonMetaDataExtractor(AdObjectType.UNCACHEABLE, config != null ? config.getAdJsonConfig() : null));
    }

    @Override
    public void onAdLoaded(Object adObject) {
        // The base hears of the load even when the extraction below is skipped.
        super.onAdLoaded(adObject);
        Integer md = config != null ? config.getWebViewDetails().getMd() : null;
        // Skipped with no ad, no config or no md value.
        if (adObject == null || md == null) {
            return;
        }
        getWebViewExtractor().extract(new AdDisplayEvent(
                getAdNetworkParams().getCoroutineScope(),
                AdObjectType.UNCACHEABLE,
                adObject,
                md,
                webViewHandler,
                MaxBannerHandler.class,
                "onAdLoaded"
        ));
    }
}
