/*
 * Adapts an AdMob rewarded interstitial to the shared adapter pipeline. Construction builds
 * request parameters with an audio-track muter, loads the registered AdMob config and binds the ad
 * into a RewardedWebViewBridge. On load, the ad's WebView is found by reflection and handed to the
 * WebView handler. On display, the AdMob activity is either polled for or attached directly.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.AdActivity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import kotlinx.coroutines.Dispatchers

internal class AdMobRewardedInterstitialAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeatureManager(createRequestParams(adNetworkParams)),
    false,
) {
    companion object {
        /**
         * Runs before the base constructor, so it can read only the constructor argument; the
         * muter targets MRAID audio on the Default and Main dispatchers.
         */
        private fun createRequestParams(adNetworkParams: AdNetworkParams) = AdRequestParams2(
            eventDispatcher = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.ADMOB,
            activityClassNames = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter =  AudioTrackPlayer(PlayerParams(
                AdSdk.ADMOB,
                AdFormat.REWARDED_INTERSTITIAL,
                AdDataType.MRAID,
                adNetworkParams.coroutineScope,
                AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                Dispatchers.Default,
                Dispatchers.Main,
                AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null
            ))
        )
    }

    /**
     * Stays null until loadConfig runs; onAdLoaded dereferences it with !!, so it must be set by
     * then.
     */
    private var config: AdMobRewardedInterstitialAdapter? = null

    private fun loadConfig() {
        // The cast requires the registry to return an AdMobRewardedInterstitialAdapter; any other
        // result, null included, throws.
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL) as AdMobRewardedInterstitialAdapter
    }


    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        this.adInstance = RewardedWebViewBridge(
            adView,
            this.featureManager?.featuresParams?.activityClassNames,
            mediatorExtraData,
            config,
            AdObjectType.ADMOB_REWARDED_INTERSTITIAL_JSON
        )
    }

    override fun pauseRenderer() {
        // Re-reads the config before each pause.
        loadConfig()
        adRenderer?.pause()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)

        // Searches the loaded ad object for a WebView using the config's webViewDetails; if none
        // is found, nothing is reported.
        ReflectionUtils.findObject(
            AdObjectType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            config!!.webViewDetails.md
        )?.let { webViewHandler.onSuccess(it) }
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
        // Both branches need the AdActivity class, so nothing runs when it is absent.
        if(ClassUtils.isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            val currentActivity = ActivityProvider.getCurrentActivity()
            // Without a configured activity poller the current AdActivity is attached directly
            config?.activityDynamicPoller?.let {
                // The exoplayer poller is passed through even when it is null.
                config?.exoplayerDynamicPoller.let { expoPoller ->
                    AdPollerLauncher(it, expoPoller, config?.getPlayerConfig(AdDataType.MRAID, PlayerConfigOwner.AD)?.md, adNetworkParams.coroutineScope, eventBus, adInstance).launch(currentActivity, "e1_activity", "e1_exoplayer")
                }
            } ?: also {
                if (currentActivity is AdActivity) {
                    adInstance?.updateActivity(currentActivity)
                    eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity)
                }
            }
        }
    }

    init {
        // This block comes after the config declaration, so the null initializer has already run
        // and the loaded value is kept for binding.
        loadConfig()
        bindAdWithRenderer(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

}
