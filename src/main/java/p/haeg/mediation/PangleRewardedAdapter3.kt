package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * The session is built in the companion before the instance exists, because the superclass
 * constructor needs it; only constructor parameters are available at that point.
 */
internal class PangleRewardedAdapter3 (adNetworkParams: AdNetworkParams) : BaseAdapter(adNetworkParams,
    buildSession(adNetworkParams)
) {
    private var config: PangleRewardedConfig? = null

    init {
        // The config must be loaded before initAd, because setAdData reads config and leaves
        // adDataHandler unset while it is null.
        loadConfig()
        initAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun setAdData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without mediator data there is nothing to key the handler on, so the previous
        // adDataHandler is kept.
        if (mediatorExtraData == null) return

        adDataHandler = config?.let {
            PangleNativeAdapter(
                mediatorExtraData, AdType3.REWARDED_AD_JSON, AdFormat.REWARDED, PangleJsonExtractor(
                    it, AdObjectType.PANGLE_JSON_REWARDED_DATA,
                    AdObjectType.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA,
                    AdFormat.REWARDED
                ),
                featureManager()?.featuresParams?.activityNames
            )
        }
    }

    override fun reset() {
        super.reset()
        // The config is looked up again after a reset, so a fresh registry entry replaces the one
        // cached here.
        loadConfig()
    }

    private fun loadConfig() {
        // The cast is unchecked, so a registry entry of another type throws here rather than
        // leaving config null.
        config = AdapterManager.getInstance().getAdapter(
            AdSdk.PANGLE,
            AdFormat.REWARDED
        ) as PangleRewardedConfig
    }

    override fun unwrap(view: Any?): Any? {
        return view
    }

    override fun getAdData(data: Any): JSONObject? {
        return adDataHandler.dataExtractor()?.data as? JSONObject
    }

    override fun applyJsonConfig(view: Any?, adContent: String?): Any? {
        return view.apply {
            // The view is returned as given; the JSON path only feeds the content tracker and
            // never replaces the view.
            setJsonToObject(this, config?.rewardedDetails()?.jsonMD) { set ->
                set?.let { adContentTracker.trackData(it) }
            }
        }
    }

    override fun onAdDisplayed(view: Any?) {
        onBeforeDisplay(networkParams().extras().displayInfo())

        eventDispatcher().dispatch(AdEvent.ON_AD_DISPLAYED, view)

        (view as? Activity ?: ActivityProvider.getCurrentActivity()).let {
            adDataHandler.onActivityDisplayed(it)
            eventDispatcher().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, it)
            eventDispatcher().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, it)
            // The WebView search starts from the decor root, so it covers everything the activity
            // shows.
            adContentTracker.trackWebView(WebViewUtils.findWebView(it?.window?.decorView?.rootView))
        }
    }

    companion object Factory {
        /**
         * These are the full-screen activity class names that the session watches for this
         * rewarded format.
         */
        private fun activityNames(): List<String> =
            listOf(
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
            )

        private fun createMediaPlayer(adNetworkParams: AdNetworkParams): MediaPlayerAdapter {
            return MediaPlayerAdapter(
                PlayerParams(
                    AdSdk.PANGLE,
                    AdFormat.REWARDED,
                    AdDataType.JSON,
                    adNetworkParams.coroutineScope,
                    AdObjectType.PANGLE_JSON_REWARDED_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

        private fun buildSession(adNetworkParams: AdNetworkParams): FeatureManager {
            val bridgeAdapter = adNetworkParams.bridgeAdapter
            val adNetworkObject = adNetworkParams.coroutineScope
            val adSdk=AdSdk.PANGLE
            val activityName=activityNames()
            val adFormat=AdFormat.REWARDED
            val publisherSdk = adNetworkParams.mediatorExtraData.mediatorSdk
            val defaultMD = adNetworkParams.mediatorExtraData.mediatorName
            val mediaPlayerAdapter = createMediaPlayer(adNetworkParams)
            val adParams = AdRequestParams2(
                bridgeAdapter,
                adNetworkObject,
                adSdk,
                activityName,
                adFormat,
                publisherSdk,
                defaultMD,
                mediaPlayerAdapter
            )
            return FeatureManager(adParams)
        }
    }
}
