/*
 * Decides whether a Nimbus banner bid result can be produced for a GAM-mediated ad. A stored
 * Nimbus response must exist for the params, and its auction id must equal a bid id cut from the
 * GAM metadata. AdapterManager must also support the ad format for Nimbus. The bid id is found
 * with a key, a length and a regex taken from the GAM adapter's AdNetworkConfig4.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class NimbusBidProcessor(private val adNetworkParams: AdNetworkParams) : MetaDataAdapterProvider {
    fun isAvailable(): Boolean {
        return NimbusResponseProvider.INSTANCE.getResponseForParams(adNetworkParams) != null
    }

    private fun isNimbusBlocked(): Boolean {
        return !AdapterManager.getInstance().isAdFormatSupported(AdSdk.NIMBUS, adNetworkParams.mediatorExtraData.adFormat)
    }

    private fun isAuctionMatch(metaDataExtractor: MetaDataExtractor<*>?): Boolean {
        // Any exception is logged and counted as no match, including the one thrown when a slice
        // runs past the end of the metadata.
        try {
            val nimbusResponse = NimbusResponseProvider.INSTANCE.getResponseForParams(adNetworkParams)
            val auctionId = nimbusResponse?.bid?.auction_id


            if(auctionId.isNullOrBlank()) {
                return false
            }

            val bidId = extractBidId(metaDataExtractor)

            if(bidId.isNullOrBlank()) {
                return false
            }

            if(auctionId == bidId) {
                return true
            }
        }
        catch (e: Exception) {
            Logger.logException(e)
        }

        return false
    }

    override fun createBridge(metaDataExtractor: MetaDataExtractor<*>?): BidResult? {
        // The checks short-circuit in this order, and any failed check or a format other than
        // BANNER gives null.
        return if (isAvailable() && isAuctionMatch(metaDataExtractor) && !isNimbusBlocked())
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> BannerBidResult(AdSdk.NIMBUS)
                else -> null
            }
        else null
    }

    // Cuts the key's segment out of the GAM metadata and strips the key from the first regex match.
    private fun extractBidId(metaDataExtractor: MetaDataExtractor<*>?): String? {
        val adapter = AdapterManager.getInstance().getAdapter(AdSdk.GAM, adNetworkParams.mediatorExtraData.adFormat)
        val config = adapter as? AdNetworkConfig4
        // The result stays null if the metadata is not a String, the adapter is not an
        // AdNetworkConfig4, the key is absent or the regex finds nothing.
        var result: String? = null
        val data = metaDataExtractor?.getData()
        if(data is String) {
            // With key "nb=", length 9 and data "x;nb=abc123;y", the slice is "nb=abc123". If the
            // regex matches all of it, removing the key leaves "abc123".
            config?.getNimbusDetails()?.let { ml ->
                sliceToken(ml.key, data, ml.ml.toInt())?.let { sliced ->
                    result = Regex(ml.reg).findAll(sliced).toList().firstOrNull()?.value?.replace(ml.key, "")
                }
            }
        }
        return result
    }

    private fun sliceToken(key: String, data: String, idLength: Int): String? {
        val startIndex = data.indexOf(key)
        return if (startIndex >= 0) {
            // The length counts from the key's start, so it includes the key. If start plus length
            // passes the end of data, substring throws.
            data.substring(startIndex, startIndex + idLength)
        } else null
    }
}
