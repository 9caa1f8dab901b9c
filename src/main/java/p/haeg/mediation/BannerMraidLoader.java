/*
 * The constructor wires a Prebid FeatureManager, a PrebidConfigLoader and a PrebidExtraIdResolver
 * into the params, then binds the ad as MRAID. bindAd wraps the in-app bidding in an
 * InAppBiddingAdapter that reads the resolver as its data. onAdLoaded searches the loaded view by
 * reflection for the WebView, bounded by the depth in the Prebid config's WebView details, and
 * pauseRenderer refreshes that config loader.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.util.Collections;

/**
 * The handler of an in-app Prebid bid's MRAID banner that AdMob or MAX serve: the bid (found by the extra id that
 * Prebid's mediation adapter gives its response) is read out of the Prebid object of the in-app bidding, its markup
 * is checked, and the banner's WebView, found in the loaded ad view under the given key, is watched.
 */
public final class BannerMraidLoader extends BaseAdNetworkAdapter {
    private final ReflectionIdParams reflectionIdParams;
    private final PrebidConfigLoader configLoader;

    public BannerMraidLoader(AdNetworkParams adNetworkParams, ReflectionIdParams reflectionIdParams) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(), AdSdk.PREBID, Collections.emptyList(), AdFormat.BANNER,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId())), false);
        this.reflectionIdParams = reflectionIdParams;
        this.configLoader = new PrebidConfigLoader(adNetworkParams);
        // Set before bindAdWithRenderer, because bindAd casts the params' extractor to AdDataBase
        // and uses it as the bid's data.
        adNetworkParams.setMetaDataExtractor(new PrebidExtraIdResolver(adNetworkParams));
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), AdCreativeType.MRAID,
                new DataEnricherWrapper());
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        InAppBidding inAppBidding = getAdNetworkParams().getInAppBidding();
        // Without in-app bidding in the params there is no bid to read, so adInstance is null.
        adInstance = inAppBidding != null ? new InAppBiddingAdapter(inAppBidding, null,
                (AdDataBase) getAdNetworkParams().getMetaDataExtractor(), mediatorExtraData, AdContentType.MRAID)
                : null;
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        RefGenericConfigAdNetworksDetails details = configLoader.getDataLoader().getWebViewDetails();
        AdObjectType key = reflectionIdParams.getWebViewReflectionId();
        // With no reflection key there is no search, and so no WebView is watched.
        WebView webView = key != null ? ReflectionUtils.findObject(key, WebView.class, adNetworkView, details.getMd())
                : null;
        if (webView != null) {
            webViewHandler.onSuccess(webView);
        }
    }

    @Override
    public void pauseRenderer() {
        // Only calls refresh on the config loader; nothing else is paused here.
        configLoader.refresh();
    }
}
