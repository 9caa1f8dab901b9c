/*
 * Decides whether a pending Amazon bid matches the current mediated ad and, if so, produces a
 * banner bid result. createBridge runs three checks in turn: a bid response exists, the response's
 * bid_identifier appears in a bid id cut from the extractor's string data, and the Amazon adapter
 * supports the ad format. The bid id is cut by finding the Amazon adapter's configured key in that
 * data and taking a fixed number of characters from that point.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AmazonBidProcessor(private val adNetworkParams: AdNetworkParams) : MetaDataAdapterProvider {

    fun hasBidResponse(): Boolean {
        return AmazonBidResponseHelper.INSTANCE.getBidResponse(adNetworkParams) != null
    }

    fun isAmazonBlocked(): Boolean {
        return !AdapterManager.getInstance()
            .isAdFormatSupported(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat)
    }

    fun matchesBidIdentifier(metaDataExtractor: MetaDataExtractor<*>?): Boolean {
        return try {
            val response = AmazonBidResponseHelper.INSTANCE.getBidResponse(adNetworkParams)
            val impressionsId =
                response?.renderingBundle?.getString("bid_identifier")

            // A missing or blank identifier counts as no match, since an empty string would be
            // contained in any extracted id.
            if (impressionsId.isNullOrBlank()) {
                return false
            }
            // A null segment, whether from non-string data, no adapter details or an absent key,
            // gives false.
            metaDataExtractor.extractBidId()?.contains(impressionsId) ?: false
        } catch (e: Exception) {
            Logger.logError(e)
            false
        }
    }

    override fun createBridge(metaDataExtractor: MetaDataExtractor<*>?): BidResult? {
        // The match check runs before the format check; formats other than BANNER give null even
        // when all three checks pass.
        if (hasBidResponse() && matchesBidIdentifier(metaDataExtractor) && !isAmazonBlocked()) {
            return when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> BannerBidResult(AdSdk.AMAZON)
                else -> null
            }
        }
        return null
    }

    fun MetaDataExtractor<*>?.extractBidId(): String? {
        val amazonConfig =
            (AdapterManager.getInstance().getAdapter(
                AdSdk.AMAZON,
                adNetworkParams.mediatorExtraData.adFormat
            ) as? AmazonBannerAdapter)
        val data = this?.data as? String ?: return null

        val details = amazonConfig?.getDetails() ?: return null
        return extractMatchingSegment(
            details.key,
            data,
            details.ml.toInt()
        )
    }

    fun extractMatchingSegment(key: String, data: String, idLength: Int): String? {
        val idStartIndex = data.indexOf(key)
        return if (idStartIndex >= 0) {
            // The segment starts at the key itself, so for key "ab", data "xxab1234" and idLength
            // 4 the index is 2 and the result is "ab12".
            data.substring(idStartIndex, idStartIndex + idLength)
        } else {
            null
        }
    }
}
