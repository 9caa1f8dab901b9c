/*
 * Maps each VAST failure point to its numeric code. The loader picks one of these where a load
 * step fails and hands it to its error trackers.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** VAST errors; value is the VAST error code put in the [ERRORCODE] macro of error trackers. */
enum class VastError(val value: Int) {
    VastXmlParsingError(100),
    VastWrapperError(300),
    VastWrapperLimitError(302),
    VastNoAdError(303),
    VastLinearError(400),
    VastMediaFileNotFoundError(401),
    VastMediaFileTimeoutError(402),
    VastUnsupportedMediaError(403),
    VastCompanionError(600),
}
