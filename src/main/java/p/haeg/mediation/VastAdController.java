/*
 * Construction builds a Prebid-interstitial FeatureManager, a PrebidConfigLoader that supplies the
 * md details for the reflection lookups, and the dialog force-close handler. It then binds the ad
 * as MRAID. bindAd wraps the in-app bid in an InAppBiddingAdapter.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.util.Collections;

import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog;

/**
 * The handler of an in-app Prebid bid's interstitial that AdMob or MAX serve when its creative is not a VAST video
 * (that one is PrebidInterstitialAdapter3's): the bid's markup is checked, the interstitial's WebView, found in the
 * loaded ad under the given key, is watched, and its dialog, found in the shown ad, is told to the features (force
 * close closes it).
 */
public final class VastAdController extends BaseAdNetworkAdapter {
    private final ReflectionIdParams reflectionIdParams;
    private final PrebidConfigLoader configLoader;
    private final DefaultPrebidDialogForceCloseHandler dialogHandler;

    public VastAdController(AdNetworkParams adNetworkParams, ReflectionIdParams reflectionIdParams) {
        // Features are keyed as PREBID and INTERSTITIAL, while the mediator and ad unit come from
        // the mediator's extra data.
        super(adNetworkParams, new FeatureManager(new AdRequestParams2(adNetworkParams.getEventBus(),
                adNetworkParams.getCoroutineScope(), AdSdk.PREBID, Collections.emptyList(), AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId())), false);
        this.reflectionIdParams = reflectionIdParams;
        this.configLoader = new PrebidConfigLoader(adNetworkParams);
        this.dialogHandler = new DefaultPrebidDialogForceCloseHandler(adNetworkParams);
        // Runs only after all three fields are assigned, so any overridden method it reaches can
        // already use them.
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), AdCreativeType.MRAID,
                new DataEnricherWrapper());
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatorExtraData) {
        InAppBidding inAppBidding = getAdNetworkParams().getInAppBidding();
        // Without an in-app bid, adInstance stays null and onAdDisplayed skips the activity
        // update.
        adInstance = inAppBidding != null ? new InAppBiddingAdapter(inAppBidding, null,
                (AdDataBase) getAdNetworkParams().getMetaDataExtractor(), mediatorExtraData, AdContentType.MRAID)
                : null;
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        RefGenericConfigAdNetworksDetails details = configLoader.getDataLoader().getWebViewDetails();
        AdObjectType key = reflectionIdParams.getWebViewReflectionId();
        // With a null key, no lookup is tried. Otherwise details is dereferenced, so the loader
        // must already hold WebView details.
        WebView webView = key != null ? ReflectionUtils.findObject(key, WebView.class, adNetworkView, details.getMd())
                : null;
        if (webView != null) {
            // Only a found WebView reaches webViewHandler.
            webViewHandler.onSuccess(webView);
        }
    }

    @Override
    public void onAdDisplayed(Object view) {
        super.onAdDisplayed(view);
        // The shown object when it is an Activity, else the current activity from
        // ActivityProvider.
        Activity activity = view instanceof Activity ? (Activity) view : ActivityProvider.getCurrentActivity();
        if (adInstance != null) {
            adInstance.updateActivity(activity);
        }
        AdObjectType key = reflectionIdParams.getInterstitialVideoReflectionId();
        // The class check guards the AdInterstitialDialog reference below, so without Prebid's
        // rendering library the dialog step is skipped instead of failing to link.
        if (key != null
                && ClassUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            RefGenericConfigAdNetworksDetails details = configLoader.getDataLoader().getDialogDetails();
            AdInterstitialDialog dialog = ReflectionUtils.findObject(key, AdInterstitialDialog.class, view,
                    details.getMd());
            if (dialog != null) {
                getEventBus().dispatch(AdEvent.ON_AD_DIALOG_DISPLAYED, dialog);
            }
        }
    }

    @Override
    public void pauseRenderer() {
        // Only asks the config loader to refresh.
        configLoader.refresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The handler is unregistered after super.destroy(), so it stays registered through the
        // base teardown.
        dialogHandler.unregister();
    }
}
