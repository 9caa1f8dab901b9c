/*
 * Wires a rewarded VAST ad into the base controller, using bidding data and a config helper. At
 * construction it builds adData from the in-app bidding object. On load it reflectively finds a
 * WebView and reports it to verification. On display it dispatches display events, hands the
 * current activity to adData, and on the next UI frame starts a poller that searches the activity
 * for a player view. A single PrebidConfigLoader serves both getPlayerConfig and getDataLoader,
 * and it is refreshed after release.
 */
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

import p.haeg.mediation.AdObjectType.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK
import p.haeg.mediation.AdObjectType.PREBID_GAM_REWARDED_VAST_WEBVIEW
import p.haeg.mediation.AdContentType.REWARDED_AD_VAST

class PrebidGamRewardedVastAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(
    adNetworkParams,
    createFeatureManager(adNetworkParams)
),
    PlayerConfigProvider {

    /**
     * Declared before the init block, so it is already built when init runs, since property
     * initializers and init blocks run in declaration order.
     */
    private val playerConfigHelper = PrebidConfigLoader(adNetworkParams)

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return playerConfigHelper.getPlayerConfig(adDataType,playerConfigOwner)
    }

    init {
        // Sets adData at construction. If inAppBidding is null, adData stays null and the later
        // safe cast in onAdDisplayed skips updateActivity.
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun release() {
        super.release()
        // Refreshes the shared helper only after the base release has finished, so later
        // getDataLoader and getPlayerConfig calls read the refreshed state.
        refreshConfig()
    }

    override fun getVerificationStatus() = DO_NOT_WAIT

    override fun onAdLoaded(adNetworkView: Any?) {
        // The base class receives the bidding object from BiddingDataProvider, not the loaded
        // view, while the WebView search below still uses adNetworkView.
        super.onAdLoaded(BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams))
        // Without webViewDetails, or when reflection finds no WebView, verificationManager never
        // gets onSuccess from this path.
        getDataLoader().webViewDetails?.let { details ->

            ReflectionUtils.findObject(
                PREBID_GAM_REWARDED_VAST_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                details.vastMD
            )?.let { webView -> verificationManager.onSuccess(webView) }
        }
    }

    override fun onAdDisplayed(view: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)

        eventBus.dispatch(
            AdEvent.ON_AD_DISPLAYED,
            view
        )

        // A view that is itself an Activity is used directly; anything else falls back to
        // ActivityProvider, which may yield null.
        val currentActivity =
            if (view is Activity) {
                view
            } else ActivityProvider.getCurrentActivity()

        (adData as? InAppBiddingAdapter)?.updateActivity(currentActivity)

        eventBus.dispatch(
            AdEvent.ON_AD_ACTIVITY_DISPLAYED,
            currentActivity
        )

        // Posting defers the poller until after the current UI-thread work, and a null activity,
        // window or decorView means no poller starts.
        currentActivity?.window?.decorView?.post {
            startDynamicPoller(currentActivity)
        }
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adData = adNetworkParams.inAppBidding?.let { ad ->
            InAppBiddingAdapter(
                ad,
                featureManager?.featuresParams?.activityClassNames,
                adNetworkParams.metaDataExtractor as AdDataBase,
                mediatorExtraData,
                REWARDED_AD_VAST
            )
        }
    }

    // Polls the activity for the player views and reports the player data once it is found.
    private fun startDynamicPoller(activity: Activity?) {
        activity ?: return
        // Root view class keys come from the PREBID VAST player config and stay null when no
        // config exists; they are passed to ViewFinder as they are.
        val supportedRootViewClasses = getPlayerConfig(AdDataType.VAST,PlayerConfigOwner.PREBID)?.playerViewPackageKeys?.toTypedArray()

        // Polling only starts when the data loader provides dynamicPollerDetails. The search runs
        // on Dispatchers.Default and its result callback on Dispatchers.Main.
        getDataLoader().dynamicPollerDetails?.let { pollerDetails ->
            DynamicPoller.create(
                PollerParams(
                    initialDelayMS = pollerDetails.initialDelayMS,
                    timeoutMS = pollerDetails.timeoutMS,
                    delayMultiplier = pollerDetails.delayMultiplayer,
                    scope = adNetworkParams.coroutineScope,
                    pollDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    statsKey = this::class.java.name,
                    tag = "Google Prebid Exoplayer DynamicPoller"
                ),
                {
                    // A throwing lookup is logged and returns null, so an exception is treated
                    // like a miss instead of propagating into the poller.
                    try {
                        ViewFinder.findView(
                            activity,
                            supportedRootViewClasses
                        )
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }
                },
                { playerData ->
                    if (playerData != null) {
                        // Only a found player is dispatched; null results produce no event.
                        eventBus.dispatch(
                            AdEvent.ON_AD_PLAYER_DATA_READY,
                            playerData
                        )
                    }
                }
            )
        }
    }

    override fun getDataLoader(): NetworkConfig {
        // Routes through the same helper that refreshConfig refreshes, so webViewDetails and
        // dynamicPollerDetails reflect the latest refresh.
        return playerConfigHelper.getDataLoader()
    }

    fun refreshConfig(){
        playerConfigHelper.refresh()
    }

    companion object {
        /**
         * Lives in the companion because it is evaluated in the superclass constructor call,
         * before any instance member exists. It sets the Google AdActivity class name, which
         * onAdReady forwards to InAppBiddingAdapter. It also uses an AudioTrackPlayer tagged with
         * the GAM audio track object type.
         */
        private fun createFeatureManager(adNetworkParams: AdNetworkParams) : FeatureManager{
            return FeatureManager(
                AdRequestParams2(
                    eventDispatcher = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.coroutineScope,
                    adSdk = PREBID,
                    activityClassNames = listOf("com.google.android.gms.ads.AdActivity"),
                    adFormat = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = AudioTrackPlayer(
                        PlayerParams(
                            GAM,
                            AdFormat.REWARDED,
                            AdDataType.VAST,
                            adNetworkParams.coroutineScope,
                            GAM_PREBID_REWARDED_VAST_AUDIO_TRACK,
                            Dispatchers.Default,
                            Dispatchers.Main,
                            GAM_PREBID_REWARDED_VAST_AUDIO_TRACK.toString(),
                            PlayerConfigOwner.PREBID,
                            null
                        )
                    )
                )
            )
        }
    }
}
