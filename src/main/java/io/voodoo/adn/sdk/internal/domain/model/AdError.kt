package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.open.AdnAdError

internal fun AdError.toAdnAdError(): AdnAdError {
    // Several internal errors collapse into one public code, so callers cannot tell load, show and
    // unknown failures apart.
    return when (this) {

        AdError.SDK_NOT_INIT -> AdnAdError.SDK_NOT_INITIALIZED
        AdError.BAD_AD_REQUEST, AdError.PARSE_RESPONSE_ERROR -> AdnAdError.BAD_REQUEST
        AdError.LOAD_AD_ERROR, AdError.SHOW_AD_ERROR, AdError.UNKNOWN_AD_ERROR -> AdnAdError.INTERNAL_ERROR
        AdError.LOAD_TIMEOUT -> AdnAdError.TIMEOUT

    }
}

/**
 * Internal reasons an ad fails; desc is the text tracked when the failure carries no message of its own.
 */
internal enum class AdError(val desc: String) {
    SDK_NOT_INIT("SdkNotInitialized"),
    BAD_AD_REQUEST("BadAdRequest"),
    PARSE_RESPONSE_ERROR("ParseResponseError"),
    LOAD_AD_ERROR("LoadAdError"),
    SHOW_AD_ERROR("ShowAdError"),
    UNKNOWN_AD_ERROR("UnknownAdError"),
    LOAD_TIMEOUT("LoadTimeout"),
}
