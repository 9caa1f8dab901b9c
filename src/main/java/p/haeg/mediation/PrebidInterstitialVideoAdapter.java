/*
 * Verifies a Prebid rewarded VAST ad served through a mediator. The feature session is built
 * statically for the super constructor, with PREBID as the ad SDK and the mediator SDK driving the
 * player config. When the ad loads, reflection finds its WebView and passes it to the verification
 * manager. When it is displayed, reflection finds the InterstitialVideo and dispatches player and
 * dialog events. The ad data comes from in-app bidding when present. Player config and the data
 * loader come from a PrebidConfigLoader, which is refreshed on release.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo;

public final class PrebidInterstitialVideoAdapter extends BaseAdController implements PlayerConfigProvider {

    public final ReflectionIdParams reflectionIdParams;
    public final PrebidConfigLoader playerConfigProvider;

    public PrebidInterstitialVideoAdapter(AdNetworkParams adNetworkParams, ReflectionIdParams reflectionIdParams) {
        // Built statically, because the session has to exist before super() runs and no instance
        // fields are set yet.
        super(adNetworkParams, buildSession(adNetworkParams, reflectionIdParams));
        this.reflectionIdParams = reflectionIdParams;

        playerConfigProvider = new PrebidConfigLoader(adNetworkParams);
        // Runs last, so `reflectionIdParams` and `playerConfigProvider` are already assigned when
        // ad handling begins.
        onAdReady(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    private static FeatureManager buildSession(AdNetworkParams adNetworkParams, ReflectionIdParams reflectionIdParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        Intrinsics.checkNotNullParameter(reflectionIdParams, "reflectionIdParams");
        AdEventDispatcher eventDispatcher = adNetworkParams.getEventBus();
        CoroutineScope coroutineScope = adNetworkParams.getCoroutineScope();
        AdSdk adSdk = AdSdk.PREBID;
        // No activity class names are watched for this format.
        List<String> activityNames = CollectionsKt.emptyList();
        AdFormat adFormat = AdFormat.REWARDED;
        AdSdk mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
        Intrinsics.checkNotNullExpressionValue(mediatorSdk, "adNetworkParams.mediatorExtraData.mediatorSdk");
        String placementId = adNetworkParams.getMediatorExtraData().getAdUnitId();


        // The player params get the mediator SDK as their network, while the request params below
        // use PREBID as the ad SDK.
        AdSdk mediatorNetwork = adNetworkParams.getMediatorExtraData().getMediatorSdk();
        Intrinsics.checkNotNullExpressionValue(mediatorNetwork, "adNetworkParams.mediatorExtraData.mediatorSdk");

        // The player is located by the reflection id supplied by the caller and is owned by
        // PREBID.
        PlayerParams params = new PlayerParams(mediatorNetwork, adFormat, AdDataType.VAST, adNetworkParams.getCoroutineScope(),
                reflectionIdParams.getPlayerReflectionId(), null, null, null, PlayerConfigOwner.PREBID, null, 736, null);
        ExoPlayerAdapter config = new ExoPlayerAdapter(params);
        AdRequestParams2 featureParams = new AdRequestParams2(eventDispatcher, coroutineScope, adSdk,
                activityNames, adFormat, mediatorSdk, placementId, config);

        return new FeatureManager(featureParams);
    }

    @Override
    public RefPlayerConfigBase getPlayerConfig(AdDataType adDataType, PlayerConfigOwner playerConfigOwner) {
        Intrinsics.checkNotNullParameter(adDataType, "adDataType");
        Intrinsics.checkNotNullParameter(playerConfigOwner, "playerConfigOwner");

        // Delegates to the loader, so the answer changes after release() refreshes it.
        return playerConfigProvider.getPlayerConfig(adDataType, playerConfigOwner);
    }

    @Override
    public void release() {
        super.release();
        // Refreshes the loader after the base release, so later lookups read fresh config.
        initProvider();
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.DO_NOT_WAIT;
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // Without WebView details, no reflection lookup is attempted.
        RefGenericConfigAdNetworksDetails prebidConfig = getDataLoader().getWebViewDetails();
        if (prebidConfig != null) {
            AdObjectType reflectionObject = reflectionIdParams.getWebViewReflectionId();
            Class<WebView> clazz = WebView.class;
            Integer mraidSDKConfig = prebidConfig.getVastMD();
            WebViewHandler webViewHandler = verificationManager;

            // Searches the ad object for a WebView using the reflection id and the configured VAST
            // value. Only a found view is handed to the inherited verificationManager.
            WebView webView = ReflectionUtils.findObject(reflectionObject, clazz, adObject, mraidSDKConfig);
            if (webView != null) webViewHandler.onSuccess(webView);
        }
    }

    @Override
    public void onAdReady(Object adObject, MediatorExtraData mediatorExtraData) {
        InAppBidding inAppBidding = getAdNetworkParams().getInAppBidding();
        InAppBiddingAdapter inAppBiddingAdapter = null;
        if (inAppBidding != null) {
            FeatureManager featureManager = getFeatureManager();
            AdRequestParams2 featuresParams;
            // The activity names are null when there is no feature manager or it has no params.
            List<String> activityNameList = featureManager == null || (featuresParams = featureManager.getFeaturesParams()) == null ? null : featuresParams.getActivityClassNames();
            AdNetworkParams adParams = getAdNetworkParams();
            PrebidMediationHandler mediationHandler = new PrebidMediationHandler(adParams);
            inAppBiddingAdapter = new InAppBiddingAdapter(inAppBidding, activityNameList, mediationHandler, mediatorExtraData, AdContentType.REWARDED_AD_VAST);
        }
        // Assigned even when in-app bidding is absent, which leaves `adData` null.
        adData = inAppBiddingAdapter;
    }

    @Override
    public void onAdDisplayed(Object adObject) {
        // Here the mediator extra data object itself is what gets reported as consumed.
        Object mediatorObject = getAdNetworkParams().getMediatorExtraData();
        reportUserConsumed(mediatorObject);
        getEventBus().dispatch(AdEvent.ON_AD_DISPLAYED, adObject);

        String interstitialClass = "org.prebid.mobile.rendering.views.interstitial.InterstitialVideo";
        // The reflection lookup runs only when the InterstitialVideo class can be found at
        // runtime.
        if (ClassUtils.isClassAvailable(interstitialClass)) {
            RefGenericConfigAdNetworksDetails prebidConfig = getDataLoader().getDialogDetails();

            if (prebidConfig != null) {
                AdObjectType reflectionObject = reflectionIdParams.getInterstitialVideoReflectionId();
                Integer mraidSDKConfig = prebidConfig.getVastMD();
                DialogCallback<InterstitialVideo> videoCallback = value -> onVideoReady(this, prebidConfig, value);

                // The callback is invoked immediately with the lookup result, which may be null.
                videoCallback.onResult(ReflectionUtils.findObject(reflectionObject, InterstitialVideo.class, adObject, mraidSDKConfig));
            }
        }
    }

    public static final void onVideoReady(PrebidInterstitialVideoAdapter this$0, RefGenericConfigAdNetworksDetails $this_apply, InterstitialVideo adObject) {
        // A failed lookup dispatches nothing.
        if (adObject == null) {
            return;
        }

        AdEventDispatcher adEventDispatcher = this$0.getEventBus();
        // Player data is announced before the dialog-displayed event.
        adEventDispatcher.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, adObject);
        adEventDispatcher.dispatch(AdEvent.ON_AD_DIALOG_DISPLAYED, adObject);
    }

    @Override
    public NetworkConfig getDataLoader() {
        // The getWebViewDetails and getDialogDetails calls above read from this loader.
        return playerConfigProvider.getDataLoader();
    }

    public void initProvider() {
        playerConfigProvider.refresh();
    }
}
