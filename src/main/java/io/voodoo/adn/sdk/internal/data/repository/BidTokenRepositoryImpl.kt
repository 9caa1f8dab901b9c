/*
 * Builds a base64-encoded JSON bid token describing the app and, when privacy info allows it, the
 * device. Each call increments a global counter and a per-placement counter, so every token
 * carries two sequence numbers. These counters live only as long as this instance. Device fields
 * are layered over extra parameters taken from localDataService, and the common fields are written
 * last, so later puts replace earlier keys of the same name. Any exception is logged and returned
 * as an error result.
 */
package io.voodoo.adn.sdk.internal.data.repository

import io.voodoo.adn.sdk.internal.core.shared.utils.now
import io.voodoo.adn.sdk.internal.core.shared.utils.utcNow
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.data.utils.toBase64
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.domain.service.LocalDataService
import io.voodoo.adn.sdk.internal.domain.service.NetworkStateService
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import io.voodoo.adn.sdk.open.AdnAdPlacement

import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONObject

internal class BidTokenRepositoryImpl(
    private val localDataService: LocalDataService,
    private val networkService: NetworkStateService,
) : BidTokenRepository {
    /**
     * Atomic counters give concurrent calls distinct indices. They start at 0, so the first token
     * gets 1.
     */
    private var tokenIndex = AtomicInteger(0)
    private var interstitialTokenIndex = AtomicInteger(0)
    private var rewardedTokenIndex = AtomicInteger(0)

    override suspend fun buildBidToken(adPlacement: AdnAdPlacement): CallResult<String> {
        return try {
            // Example: after two interstitial calls and one rewarded call, the next rewarded call
            // gets global index 4 and token_index 2.
            val globalTokenIndex = tokenIndex.incrementAndGet()
            // This local value shadows the tokenIndex property for the rest of the method.
            val tokenIndex = when (adPlacement) {
                AdnAdPlacement.INTERSTITIAL -> interstitialTokenIndex.incrementAndGet()
                AdnAdPlacement.REWARDED -> rewardedTokenIndex.incrementAndGet()
            }
            val privacyInfo = localDataService.privacyInfo
            val appInfo = localDataService.appInfo
            val isTestMode = if (localDataService.isTestMode) 1 else 0

            // Without device consent the token starts empty, so the extra parameters and all
            // device and advertising fields are left out, and only the fields below are sent.
            val token = if (!privacyInfo.canSendDeviceInfo()) {
                JSONObject()
            } else {
                tokenWithDeviceInfo()
            }

            // These puts come after the device info, so they overwrite any same-named keys
            // supplied by the extra parameters.
            token.put("global_token_index", globalTokenIndex)
            token.put("token_index", tokenIndex)
            token.put("utc_date", utcNow())
            token.put("local_date", now())
            token.put("sdk_version", "2.11.0")
            token.put("app_version", appInfo.appVersion)
            token.put("test_mode", isTestMode)

            CallResult.success(token.toBase64())
        } catch (e: Exception) {
            AdnLogger.e(TAG, e)

            CallResult.error(e)
        }
    }

    private suspend fun tokenWithDeviceInfo(): JSONObject {
        val deviceInfo = localDataService.deviceInfo
        // If advertisingInfo() returns null, the gaid, appset_id and limit_ad_tracking keys are
        // all omitted.
        val advertisingInfo = localDataService.advertisingInfo()
        // The extra parameters form the base object, so each put below replaces any extra
        // parameter that has the same key.
        val tokenValues = extraParameters()

        tokenValues.put("airplane_mode_enable", deviceInfo.isAirplaneModeEnabled())
        tokenValues.put("connectivity", networkService.currentConnectionType())
        tokenValues.put("battery", deviceInfo.batteryLevel())
        tokenValues.put("battery_saver_enable", deviceInfo.isBatterySaverEnabled())
        tokenValues.put("batt_charge", deviceInfo.isBatteryCharging())
        tokenValues.put("bluetooth", deviceInfo.isBluetoothEnabled())
        tokenValues.put("dark_mode_enable", deviceInfo.isNightModeEnabled())
        tokenValues.put("available_disk_space", deviceInfo.availableDiskSpaceInMB())
        tokenValues.put("total_disk_space", deviceInfo.totalDiskSpaceInMB())
        tokenValues.put("do_not_dist", deviceInfo.doNotDisturbStatus())
        tokenValues.put("headset", deviceInfo.hasHeadset())
        tokenValues.put("sound_enable", deviceInfo.isSoundEnabled())
        tokenValues.put("ppi", deviceInfo.ppi)
        tokenValues.put("orientation", deviceInfo.orientation())
        tokenValues.put("is_walking", deviceInfo.isWalking())
        tokenValues.put("device_model", deviceInfo.model)
        tokenValues.put("device_manufacturer", deviceInfo.manufacturer)

        // The languages are copied into a JSONArray so they serialize as a JSON list. With no
        // languages the value is an empty array.
        val keyboardLanguages = JSONArray()
        for (language in deviceInfo.keyboardLanguages()) {
            keyboardLanguages.put(language)
        }
        tokenValues.put("keyboard_lang", keyboardLanguages)

        val gaid = advertisingInfo?.deviceAdvertisingId

        // Null or empty identifiers are omitted rather than sent as empty strings.
        if (!(gaid == null || gaid.isEmpty())) {
            tokenValues.put("gaid", gaid)
        }

        val appSetId = advertisingInfo?.deviceAppSetId

        if (!(appSetId == null || appSetId.isEmpty())) {
            tokenValues.put("appset_id", appSetId)
        }

        val isLimitAdTracking = advertisingInfo?.limitAdTrackingEnabled

        // The flag is encoded as 1 or 0 and left out entirely when it is unknown.
        if (isLimitAdTracking != null) {
            tokenValues.put("limit_ad_tracking", if (isLimitAdTracking) 1 else 0)
        }

        return tokenValues
    }

    // Missing or malformed extra parameters fall back to an empty object
    private fun extraParameters(): JSONObject {
        // JSONObject(String) throws on text that is not a JSON object. Catching that here, without
        // logging, keeps a bad configuration from failing the whole token build.
        return try {
            val params = localDataService.extraParameters.bidTokenJsonParams
            val json = if (params == null) {
                JSONObject()
            } else {
                JSONObject(params)
            }

            json
        } catch (e: Exception) {
            JSONObject()
        }
    }

    internal companion object {
        const val TAG = "BidTokenRepository"
    }
}
