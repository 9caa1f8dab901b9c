/*
 * Each request carries its placement. Java callers build one as AdnAdRequest.bidRequest, since the
 * companion method is JvmStatic.
 */
package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/** A load request; the only kind carries the bid response that the mediation got for the placement. */
@Keep
sealed class AdnAdRequest(val placement: AdnAdPlacement) {
    abstract val isValid: Boolean

    class BidRequest(placement: AdnAdPlacement, val bidPayload: String?) : AdnAdRequest(placement) {
        /**
         * Null, empty and whitespace-only payloads all count as invalid.
         */
        override val isValid: Boolean
            get() = !bidPayload.isNullOrBlank()
    }

    companion object {
        @JvmStatic
        fun bidRequest(placement: AdnAdPlacement, payload: String?): AdnAdRequest = BidRequest(placement, payload)
    }
}
