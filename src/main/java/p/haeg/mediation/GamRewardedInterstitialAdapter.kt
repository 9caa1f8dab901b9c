/*
 * Adapts a Google Ad Manager rewarded interstitial for inspection: the constructor builds a
 * FeatureManager tied to the GMS ad activity and an audio-track muter, and the init block loads
 * the GAM rewarded-interstitial config before binding the ad object. bindAd wraps the ad in a
 * RewardedWebViewBridge that is given that config. When the ad loads, the config's lookup data is
 * used to find the ad's WebView. When it is displayed, activity and ExoPlayer pollers are started
 * from the same config, with the bridge passed to them as the metadata source.
 */
package p.haeg.mediation

import android.webkit.WebView

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import kotlinx.coroutines.Dispatchers

internal class GamRewardedInterstitialAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeatureManager(
        AdRequestParams2(
            eventDispatcher = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.GAM,
            activityClassNames = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = AudioTrackPlayer(
                PlayerParams(
                    AdSdk.GAM,
                    AdFormat.REWARDED_INTERSTITIAL,
                    AdDataType.MRAID,
                    adNetworkParams.coroutineScope,
                    AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString(),
                    PlayerConfigOwner.AD,
                    null
                )
            )
        )
    ),
    false
) {

    /**
     * Stays null until loadConfig runs; every config read below uses safe calls, so a null config
     * skips WebView lookup and polling.
     */
    private var config: GamRewardedInterstitialAdapter2? = null

    /**
     * loadConfig runs first so that config is already assigned when bindAdWithRenderer starts
     * binding.
     */
    init {
        loadConfig()
        bindAdWithRenderer(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    /**
     * The bridge gets the activity class names from the feature manager and the config that is
     * current at bind time.
     */
    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adInstance = RewardedWebViewBridge(
            adView,
            featureManager?.featuresParams?.activityClassNames,
            mediatorExtraData,
            config,
            AdObjectType.GAM_REWARDED_INTERSTITIAL_JSON
        )
    }

    /**
     * Reloads config before pausing, so later WebView lookups and pollers use the adapter
     * currently registered for GAM rewarded interstitials.
     */
    override fun pauseRenderer() {
        loadConfig()
        adRenderer?.pause()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Look for the ad's WebView inside the loaded ad object
        ReflectionUtils.findObject(
            key = AdObjectType.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            cls = WebView::class.java,
            root = adNetworkView,
            md = config?.getWebViewDetails()?.md
        )?.let {
            // Reached only when a WebView was found; if the search returns null, the handler is
            // never called.
            webViewHandler.onSuccess(it)
        }
    }

    /**
     * The cast is to a non-nullable type, so a null or differently typed registered adapter throws
     * here instead of leaving config null.
     */
    private fun loadConfig() {
        config = AdapterManager.getInstance()
            .getAdapter(
                AdSdk.GAM,
                AdFormat.REWARDED_INTERSTITIAL
            ) as GamRewardedInterstitialAdapter2
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
        // Start the activity and ExoPlayer pollers only when the GMS ad activity is present
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            // Polling starts only when the config supplies an activity poller; the ExoPlayer
            // poller and player metadata may still be null.
            config?.getActivityDynamicPoller()?.let {
                AdPollerLauncher(
                    activityDynamicPoller = it,
                    exoplayerDynamicPoller = config?.getExoplayerDynamicPoller(),
                    playerMd = config?.getPlayerConfig(AdDataType.MRAID, PlayerConfigOwner.AD)?.md,
                    scope = adNetworkParams.coroutineScope,
                    eventBus = eventBus,
                    metaDataBridge = adInstance
                ).launch(
                    activity = ActivityProvider.getCurrentActivity(),
                    givenActivityType = "xa_activity",
                    exoPlayerType = "xa_exoplayer"
                )
            }
        }
    }
}
