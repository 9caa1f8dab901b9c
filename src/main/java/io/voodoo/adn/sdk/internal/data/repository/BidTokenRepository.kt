/*
 * Declares string keys for a JSON payload and builds a Base64-encoded bid token that reports an
 * error. buildBidTokenError puts the SDK version and the error text into a JSONObject and encodes
 * it with toBase64. If building or encoding throws, it returns a fixed, precomputed Base64 string
 * instead, so callers always get a string back.
 */
package io.voodoo.adn.sdk.internal.data.repository

import io.voodoo.adn.sdk.internal.data.utils.toBase64
import org.json.JSONObject

internal const val LIMIT_AD_TRACKING = "limit_ad_tracking"

internal const val BATT_CHARGE = "batt_charge"

internal const val BATTERY = "battery"

internal const val GAID = "gaid"

internal const val APPSET_ID = "appset_id"

internal const val IS_WALKING = "is_walking"

internal const val ORIENTATION = "orientation"

internal const val UTC_DATE = "utc_date"

internal const val LOCAL_DATE = "local_date"

internal const val TOTAL_DISK_SPACE = "total_disk_space"

internal const val AVAILABLE_DISK_SPACE = "available_disk_space"

internal const val APP_VERSION = "app_version"

internal const val SDK_VERSION = "sdk_version"

internal const val PPI = "ppi"

internal const val KEYBOARD_LANG = "keyboard_lang"

internal const val HEADSET = "headset"

internal const val DO_NOT_DIST = "do_not_dist"

internal const val DEVICE_MODEL = "device_model"

internal const val DEVICE_MANUFACTURER = "device_manufacturer"

internal const val DARK_MODE_ENABLE = "dark_mode_enable"

internal const val CONNECTIVITY = "connectivity"

internal const val BLUETOOTH = "bluetooth"

internal const val BATTERY_SAVER_ENABLE = "battery_saver_enable"

internal const val AIRPLANE_MODE_ENABLE = "airplane_mode_enable"

internal const val SOUND_ENABLE = "sound_enable"

internal const val GLOBAL_TOKEN_INDEX = "global_token_index"

internal const val TOKEN_INDEX = "token_index"

internal const val TEST_MODE = "test_mode"

internal const val TOKEN_ERROR = "token_error"

/**
 * This is the precomputed fallback that buildBidTokenError returns unchanged when its try block
 * throws, so no JSON work is needed on that path.
 */
internal const val UNKNOWN_ERROR_BASE_64 = "eyJ0b2tlbl9lcnJvciI6ICJ1bmtub3duIGVycm9yIn0="

/**
 * It never throws an Exception, because any exception from put or toBase64 leads to the constant
 * fallback.
 */
fun buildBidTokenError(error: String) =
    try {
        JSONObject().apply {
            // The version here is a literal, and it matches the sdkVersion literal that
            // TrackerRepositoryImpl sends with tracking events, so the two should be changed
            // together.
            put(SDK_VERSION, "2.11.0")
            put(TOKEN_ERROR, error)
        }.toBase64()
    } catch (e: Exception) {
        UNKNOWN_ERROR_BASE_64
    }
