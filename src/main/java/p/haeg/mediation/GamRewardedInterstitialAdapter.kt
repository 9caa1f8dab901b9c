package p.haeg.mediation

import android.webkit.WebView

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Adapter for Google Ad Manager rewarded interstitials; the feature manager watches WebViews in
 * the GMS AdActivity and runs an audio track player for this format.
 */
internal class GamRewardedInterstitialAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdNetworkAdapter(
    adNetworkParams = adNetworkParams,
    featureManager = FeatureManager(
        AdRequestParams2(
            context = adNetworkParams.context,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.GAM,
            webViewClassesNames = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            audioTrackPlayer = AudioTrackPlayer(
                PlayerParams(
                    adSdk = AdSdk.GAM,
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    coroutineScope = adNetworkParams.coroutineScope,
                    adObjectType = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    adObjectTypeTag = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                )
            )
        )
    ),
    false
) {

    private var config: GAMRewardedInterstitialConfig? = null

    /**
     * Order matters: config must be loaded before loadAd, because bindAd reads config when
     * building the WebView adapter.
     */
    init {
        loadConfig()
        loadAd(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            AdType3.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        metaDataBridge = GamRewardedInterstitialWebViewAdapter(
            adView,
            featureManager?.adRequestParams?.webViewClassesNames,
            mediatorExtraData,
            config,
            AdFormat.REWARDED_INTERSTITIAL,
            AdObjectType.GAM_REWARDED_INTERSTITIAL_JSON
        )
    }

    /**
     * Config is fetched again here so the renderer pauses with the latest adapter settings, not
     * the ones captured at construction.
     */
    override fun pauseRenderer() {
        loadConfig()
        metaDataBridge.pauseRenderer()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Look for the ad's WebView inside the loaded ad object
        ReflectionUtils.findObjectOfType(
            adObjectType = AdObjectType.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            classType = WebView::class.java,
            objectToLookIn = adNetworkView,
            actualMd = config?.getWebViewDetails()?.getActualMd(
                metaDataBridge.getMediatorSdk(),
                AdFormat.REWARDED
            ),
            onFound = {
                webViewListener.onWebViewFound(it)
            }
        )
    }

    /**
     * The cast is unchecked-safe only if the manager returns a GAMRewardedInterstitialConfig; a
     * null or different result throws here.
     */
    private fun loadConfig() {
        config = AdapterManager.getInstance()
            .getAdapter(
                AdSdk.GAM,
                AdFormat.REWARDED_INTERSTITIAL
            ) as GAMRewardedInterstitialConfig
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
        // Start the activity and ExoPlayer pollers only when the GMS ad activity is present
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            // Without an activity poller in config, no pollers start at all, even if ExoPlayer or
            // JSON details exist.
            config?.getActivityDynamicPoller()?.let {
                AdPollerLauncher(
                    activityDynamicPoller = it,
                    exoplayerDynamicPoller = config?.getExoplayerDynamicPoller(),
                    jsonPoller = config?.getJsonDetails(),
                    scope = adNetworkParams.coroutineScope,
                    context = context,
                    metaDataBridge = metaDataBridge
                ).launch(
                    activity = ActivityProvider.getCurrentActivity(),
                    givenActivityType = "xa_activity",
                    exoPlayerType = "xa_exoplayer"
                )
            }
        }
    }
}
