package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView

import com.mibefen.sdk.adapter.VerificationStatus.DO_NOT_WAIT
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk.GAM
import com.mibefen.sdk.engine.AdSdk.PREBID
import com.mibefen.sdk.engine.adformat.AdFormat

import kotlinx.coroutines.Dispatchers

import p.haeg.mediation.AdProvider.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK
import p.haeg.mediation.AdProvider.PREBID_GAM_REWARDED_VAST_WEBVIEW
import p.haeg.mediation.AdType.REWARDED_AD_VAST

/**
 * Rewarded VAST adapter for Prebid ads served through GAM; player configuration comes from the
 * Prebid config loader rather than from this class.
 */
class PrebidGamRewardedVastAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(
    adNetworkParams,
    createFeatureManager(adNetworkParams)
),
    PlayerConfigProvider {

    private val playerConfigHelper = PrebidConfigLoader(adNetworkParams)

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return playerConfigHelper.getPlayerConfig(adDataType,playerConfigOwner)
    }

    /**
     * Runs after the base constructor, so featureManager and adNetworkParams are already available
     * when adData is built.
     */
    init {
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData)
    }

    /**
     * The config is refreshed only after the base release, so the next ad reads fresh network
     * settings.
     */
    override fun release() {
        super.release()
        refreshConfig()
    }

    override fun getVerificationStatus() = DO_NOT_WAIT

    /**
     * The base class receives the bidding object, not the view it was handed; the view itself is
     * used only for the WebView registration below.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(BiddingDataProvider.getBiddingObject(adNetworkParams))
        // With no generic details in the config, no WebView hook is registered.
        getDataLoader().genericDetails?.let { details ->

            ReflectionUtils.register(
                PREBID_GAM_REWARDED_VAST_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                details.vastMD
            ) { webView -> webViewHandler.attachTo(webView) }
        }
    }

    override fun onAdShown(view: Any?) {
        setMediatorAdType(adNetworkParams.mediatorExtraData.adType)

        adEventDispatcher.dispatchEvent(
            AdEvent.ON_AD_DISPLAYED,
            view
        )

        // A displayed Activity is used directly; any other view falls back to the current
        // foreground activity.
        val currentActivity =
            if (view is Activity) {
                view
            } else ActivityProvider.getCurrentActivity()

        // Polling is started twice, once on the ad data and once here, and the second start waits
        // for the root view's next message-queue turn.
        adData?.startDynamicPoller(currentActivity)

        adEventDispatcher.dispatchEvent(
            AdEvent.ON_AD_ACTIVITY_DISPLAYED,
            currentActivity
        )

        // Posting to the root view defers the search until the activity's views are attached.
        ViewFinder.getRootView(currentActivity).post {
            startDynamicPoller(currentActivity)
        }
    }

    /**
     * Without in-app bidding data adData becomes null, and the later adData?. calls then do
     * nothing.
     */
    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adData = adNetworkParams.inAppBidding?.let { ad ->
            InAppBiddingAdapter(
                networkAd = ad,
                enabledAdNetworks = featureManager?.featuresParams?.adNetworkIds,
                adDataBase = adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
                extraData = mediatorExtraData,
                adType = REWARDED_AD_VAST
            )
        }
    }

    // Polls the activity for the player views and reports the player data once it is found.
    private fun startDynamicPoller(activity: Activity?) {
        // A null activity gives nowhere to search, so polling never starts.
        activity ?: return
        // These package keys limit which root views are searched; a missing config passes null.
        val supportedRootViewClasses = getPlayerConfig(AdDataType.VAST,PlayerConfigOwner.PREBID)?.playerViewPackageKeys?.toTypedArray()

        // Polling runs only when the config holds poller details.
        getDataLoader().dynamicPollerDetails?.let { pollerDetails ->
            DynamicPoller.start(
                PollerParams(
                    initialDelayMS = pollerDetails.initialDelayMS,
                    timeoutMS = pollerDetails.timeoutMS,
                    delayMultiplayer = pollerDetails.delayMultiplayer,
                    coroutineScope = adNetworkParams.coroutineScope,
                    managerId = this::class.java.name,
                    pollerTag = "Google Prebid Exoplayer DynamicPoller"
                ),
                {
                    // Errors from the view search are logged instead of thrown, so one failed
                    // attempt does not end the poller.
                    try {
                        ViewFinder.setupPlayerViews(
                            activity,
                            supportedRootViewClasses
                        )
                    } catch (e: Exception) {
                        logError(e)
                    }
                },
                { playerData ->
                    if (playerData != null) {
                        // A null result means no player was found yet and is not dispatched.
                        adEventDispatcher.dispatchEvent(
                            AdEvent.ON_AD_PLAYER_DATA_READY,
                            playerData
                        )
                    }
                }
            )
        }
    }

    override fun getDataLoader(): NetworkConfig {
        return playerConfigHelper.getDataLoader()
    }

    override fun refreshConfig(){
        playerConfigHelper.refresh()
    }

    companion object {
        /**
         * Kept in the companion because it is called inside the superclass constructor call,
         * before any instance members exist.
         */
        private fun createFeatureManager(adNetworkParams: AdNetworkParams) : FeatureManager{
            return FeatureManager(
                AdRequestParams(
                    adEventDispatcher = adNetworkParams.adEventDispatcher,
                    scope = adNetworkParams.coroutineScope,
                    adSdk = PREBID,
                    supportedClasses = listOf("com.google.android.gms.ads.AdActivity"),
                    adFormat = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorAdUnitId = adNetworkParams.mediatorExtraData.mediatorAdUnitId,
                    audioPlayer = AudioTrackPlayer(
                        PlayerParams(
                            playerAdSdk = GAM,
                            playerAdFormat = AdFormat.REWARDED,
                            dataType = AdDataType.VAST,
                            coroutineScope = adNetworkParams.coroutineScope,
                            adProvider = GAM_PREBID_REWARDED_VAST_AUDIO_TRACK,
                            mainDispatcher = Dispatchers.Default,
                            streamExtraction = Dispatchers.Main,
                            name = GAM_PREBID_REWARDED_VAST_AUDIO_TRACK.toString(),
                            playerConfigOwner = PlayerConfigOwner.PREBID
                        )
                    )
                )
            )
        }
    }
}
