/*
 * Holds one ad's creative payload, sorted into VAST, JSON or MRAID text, and pulls Prebid response
 * fields out of an ad view or bid object by reflection. The constructor loads a NetworkConfig from
 * the adapter registered for the mediator SDK and ad format, and the reflection lookups pass that
 * config's metadata. Subclasses implement bindAdView, while parseAdData sets one payload field and
 * both type values to match it.
 */
package p.haeg.mediation

import android.os.Bundle
import java.lang.ref.WeakReference
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.BaseNetworkTask

abstract class AdDataBase(val adnetworkParams: AdNetworkParams) : MetaDataExtractor<Any> {
    var tagData: String? = null
        private set
    var vastData: String? = null
        private set
    var jsonData: JSONObject? = null
        private set
    var adType: AdCreativeType = AdCreativeType.UNKNOWN
        private set
    var adDataType: AdDataType = AdDataType.UNKNOWN
    var config: NetworkConfig? = null

    var creativeId: String = ""

    init {
        // Runs in the base constructor, so the config exists before any subclass code runs; an
        // adapter that is not a PlayerConfigProvider makes the cast fail and construction throw.
        loadConfig()
    }

    // The payload format is detected from how the string starts: XML means VAST, "{" means JSON, anything else MRAID
    fun parseAdData(data: String?) {
        // Null input changes nothing. For malformed JSON, adDataType is already JSON when
        // JSONObject throws, and the exception is swallowed, so jsonData keeps its earlier value.
        // Fields from an earlier call are never cleared.
        try {
            data?.let {
                when {
                    it.startsWith("<?xml") -> {
                        adDataType = AdDataType.VAST
                        vastData = it
                        adType = AdCreativeType.VIDEO
                    }
                    it.startsWith("{") -> {
                        adDataType = AdDataType.JSON
                        jsonData = JSONObject(it)
                        adType = AdCreativeType.NORMAL
                    }
                    else -> {
                        adDataType = AdDataType.MRAID
                        tagData = it
                        adType = AdCreativeType.MRAID
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /** Reads the winning bid of the ad's view: its markup and creative id. */
    abstract fun bindAdView(adView: WeakReference<Any>)

    override fun getData(): JSONObject? {
        return jsonData
    }

    open fun isJsonData(): Boolean {
        return adDataType == AdDataType.JSON
    }

    open fun isVastData(): Boolean {
        return adDataType == AdDataType.VAST
    }

    private fun loadConfig() {
        val adapter = AdapterManager.getInstance()
            .getAdapter(adnetworkParams.mediatorExtraData.mediatorSdk, adnetworkParams.mediatorExtraData.adFormat) as PlayerConfigProvider
        config = adapter.getDataLoader()
    }

    /**
     * Yields the responseString only when the match found under the view is a
     * BaseNetworkTask.GetUrlResult, and null otherwise.
     */
    fun getPrebidResponse(adView: WeakReference<Any>): String? {
        return ReflectionUtils.findObject(
            AdObjectType.PREBID_STRING,
            BaseNetworkTask::class.java,
            adView.get(),
            config?.getDetails()?.getMd()
        )?.let {
            (it.get() as? BaseNetworkTask.GetUrlResult)?.responseString
        }
    }

    fun getPrebidValue(prebidData: Any, key: String): String? {
        val extractedData = ReflectionUtils.findObjectByName(
            AdObjectType.UNCACHEABLE,
            prebidData,
            key,
            config?.getPrebidDetails()?.getMd()
        )
        // Only the first entry's value is returned, and only when it is a String; an empty map
        // yields null.
        return (extractedData as? Map<*, *>)?.toList()?.firstOrNull()?.second as? String
    }

    fun getPrebidBundleString(prebidData: Any, key: String): String? {
        val extractedData = ReflectionUtils.findObject(
            AdObjectType.PREBID_UUID_BUNDLE,
            Bundle::class.java,
            prebidData,
            config?.getPrebidDetails()?.getMd()
        ) as? Bundle
        // Null when no Bundle was found or the key holds no String.
        return extractedData?.getString(key)
    }
}
