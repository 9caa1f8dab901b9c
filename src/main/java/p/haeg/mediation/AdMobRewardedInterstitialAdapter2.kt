package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.AdActivity

internal class AdMobRewardedInterstitialAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdNetworkAdapter<Any, AudioTrackPlayer>(
    adNetworkParams = adNetworkParams,
    requestParams = FeatureManager(createRequestParams(adNetworkParams)),
    false,
) {
    companion object {
        private fun createRequestParams(adNetworkParams: AdNetworkParams) = AdRequestParams2<Any, AudioTrackPlayer>(
            eventDispatcher = adNetworkParams.eventDispatcher,
            scope = adNetworkParams.scope,
            adSdk = AdSdk.ADMOB,
            requiredPermissions = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            mediatorAdUnitId = adNetworkParams.mediatorExtraData.mediatorAdUnitId,
            payload =  AudioTrackPlayer(PlayerParams(
                adSdk = AdSdk.ADMOB,
                adFormat = AdFormat.REWARDED_INTERSTITIAL,
                coroutineScope = adNetworkParams.scope,
                adDataType = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                sharedPrefKeyForStats = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
            ))
        )
    }

    private var config: AdMobRewardedInterstitialAdapter? = null

    private fun loadConfig() {
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL) as AdMobRewardedInterstitialAdapter
    }


    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        this.metaDataBridge = RewardedWebViewBridge(
            ad = adView,
            requiredPermissionsList = this.featureManager?.featuresParams?.requiredPermissions,
            mediatorExtraData = mediatorExtraData,
            config = config,
            adObjectType = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_JSON
        )
    }

    override fun pauseRenderer() {
        // The config is reloaded here because the bridge built in bindAd took whatever config
        // existed at that time.
        loadConfig()
        metaDataBridge.pauseRenderer()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)

        ReflectionUtils.callAdMobWebView(
            adObjectType = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            clazz = WebView::class.java,
            json = adNetworkView,
            adUnitId = config!!.mdConfig.getActualMd(metaDataBridge.getAdUnitId(), AdFormat.REWARDED)
        ) { adBlockChecker.onWebView(it) }
    }

    override fun onActivityOpened(view: Any?) {
        super.onActivityOpened(view)
        // The whole activity step is skipped when the AdMob AdActivity class is not on the
        // classpath.
        if(ClassUtils.isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            val currentActivity = ActivityProvider.getCurrentActivity()
            // Without a configured activity poller the current AdActivity is attached directly
            config?.activityDynamicPoller?.let {
                // The ExoPlayer poller may be null here; the tracker receives it as-is rather than
                // being skipped.
                config?.exoplayerDynamicPoller.let { expoPoller ->
                    AdActivityTracker(dynamicPoller = it, exoplayerDynamicPoller = expoPoller, details = config?.details, scope = adResult.scope, eventDispatcher = eventDispatcher, adInstance = metaDataBridge).track(currentActivity, "e1_activity", "e1_exoplayer")
                }
            } ?: also {
                // Only an AdActivity is attached and announced; any other current activity is
                // ignored on this path.
                if (currentActivity is AdActivity) {
                    metaDataBridge.attachActivity(currentActivity)
                    eventDispatcher.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity)
                }
            }
        }
    }

    init {
        // The config must be loaded before loadAd so that bindAd passes a non-null config to the
        // bridge.
        loadConfig()
        loadAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, AdType3.REWARDED_INTERSTITIAL_AD_HTML, null)
    }

}
