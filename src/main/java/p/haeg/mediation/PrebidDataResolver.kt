/*
 * Decides whether a mediated ad was won through Prebid and, if so, returns a BidResult for its
 * format. createBridge reads the Prebid bid object from BiddingDataProvider and pulls its key map
 * by reflection, using the config loaded once at construction. It reduces that map to cleaned ids,
 * then checks a cache id against them. The cache id is found in the native ad object or taken from
 * the extractor.
 */
package p.haeg.mediation

import android.util.ArrayMap
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidDataResolver(
    private val adNetworkParams: AdNetworkParams
) : MetaDataAdapterProvider {

    private val prebidKeys = listOf("hb_cache_id_local", "hb_cache_id", "hb_uuid")
    /**
     * Set once in init when the mediator's adapter is a PlayerConfigProvider. Otherwise it is
     * null, and the reflection lookups then receive null for md.
     */
    private var config: NetworkConfig? = null

    init {
        loadConfig()
    }

    override fun createBridge(metaDataExtractor: MetaDataExtractor<*>?): BidResult? {
        if (!hasMetaData() || isPrebidDisabled()) return null

        val prebidData = loadPrebidMap()
        val prebidMap = LinkedHashMap<String, String>()
        for (key in prebidKeys) {
            // Strips a leading "Prebid_" and skips blank or non-string values, so hb_uuid =
            // "Prebid_abc" is kept as "abc". Keys stay in prebidKeys order.
            val cleanValue = ((prebidData[key] as? String)?.removePrefix("Prebid_") ?: "").takeIf { it.isNotBlank() }
            if (cleanValue != null) prebidMap[key] = cleanValue
        }

        val source = metaDataExtractor?.data as? String

        // Native ads carry the cache URL inside the ad object. Other formats take it from the
        // extractor's data, and a non-string there returns null.
        val cacheId = (if (adNetworkParams.mediatorExtraData.adFormat == AdFormat.NATIVE) {
            findCacheId(prebidMap)
        } else source) ?: return null

        if (!cacheId.contains("prebid", ignoreCase = true)) return null

        // Any stored id contained in the cache id is enough
        val firstId = prebidMap.values.firstOrNull() ?: return null
        // Passes when the cache id contains at least one stored id, e.g. a URL containing "abc"
        // when hb_uuid = abc.
        if (!cacheId.contains(firstId) && prebidMap.values.none { cacheId.contains(it) }) return null

        return createFormatAdapter()
    }

    private fun loadPrebidMap(): ArrayMap<*, *> {
        val bidObject = BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams) ?: return ArrayMap<Any, Any>()
        // Keys are tried in order, and the first reflected map that holds that key and is
        // non-empty is kept. An empty result leaves prebidMap empty, so createBridge returns null
        // at firstId.
        return prebidKeys.firstNotNullOfOrNull { key ->
            fetchPrebidMap(bidObject, key)?.takeIf { it.isNotEmpty() }
        } ?: ArrayMap<Any, Any>()
    }

    fun hasMetaData(): Boolean {
        return BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams) != null
    }

    private fun isPrebidDisabled(): Boolean {
        return !AdapterManager.getInstance().isAdFormatSupported(AdSdk.PREBID, adNetworkParams.mediatorExtraData.adFormat)
    }

    private fun loadConfig() {
        config = (AdapterManager.getInstance().getAdapter(adNetworkParams.mediatorExtraData.mediatorSdk, adNetworkParams.mediatorExtraData.adFormat) as? PlayerConfigProvider)?.getDataLoader()
    }

    private fun findCacheId(prebidIdMap: Map<String, String>): String? {
        val expectedCacheId = prebidIdMap.keys.firstNotNullOfOrNull { key ->
            findHttpValue(key)?.takeIf { it.isNotBlank() }
        }
        if (expectedCacheId != null) return expectedCacheId

        // Falls back to keys with no stored id, so a native cache URL can still be found.
        return (prebidKeys - prebidIdMap.keys).firstNotNullOfOrNull { key ->
            findHttpValue(key)?.takeIf { it.isNotBlank() }
        }
    }

    private fun fetchPrebidMap(bidObject: Any, key: String): ArrayMap<*, *>? {
        return try {
            ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, ArrayMap::class.java, bidObject, config?.details?.md)?.takeIf { it.containsKey(key) }
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }

    private fun findHttpValue(key: String): String? {
        return (ReflectionUtils.findObjectByName(
            AdObjectType.GAM_PREBID_NATIVE_STRING,
            adNetworkParams.getAdObject(),
            key,
            config?.adData?.md
        ) as? String)?.takeIf { it.startsWith("http") }
    }

    private fun createFormatAdapter(): BidResult? {
        return when (adNetworkParams.mediatorExtraData.adFormat) {
            AdFormat.BANNER -> BidderAdapterFactory("")
            AdFormat.INTERSTITIAL -> InterstitialBidResult("")
            AdFormat.REWARDED -> RewardedBidResult("")
            AdFormat.NATIVE -> NativeBidResult(InAppBidAdCreator(), "")
            else -> null
        }
    }
}
