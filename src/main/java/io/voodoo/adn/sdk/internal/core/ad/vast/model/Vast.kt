/*
 * Holds the result of parsing one VAST document. Whether it is a wrapper follows only from
 * adTagUri, which the parser leaves null when the text is empty.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * A parsed VAST document, reduced to its first ad: an InLine ad, or a Wrapper whose adTagUri points
 * to the next document (its trackers then add to those of the ad it wraps).
 */
internal class Vast(
    val adTagUri: String?,
    val impressionUrls: List<String>,
    val errorUrls: List<String>,
    val linear: VastLinear?,
    val companions: List<VastCompanion>,
) {
    val isWrapper: Boolean get() = adTagUri != null
}
