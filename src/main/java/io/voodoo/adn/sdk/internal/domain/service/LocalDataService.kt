/*
 * Gathers the SDK's local state behind one interface. Host settings arrive through the update and
 * save methods, while app, device and advertising info are read from the context given to init.
 */
package io.voodoo.adn.sdk.internal.domain.service

import android.content.Context
import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo
import io.voodoo.adn.sdk.internal.domain.model.AppInfo
import io.voodoo.adn.sdk.internal.domain.model.DeviceInfo
import io.voodoo.adn.sdk.internal.domain.model.ExtraParameters
import io.voodoo.adn.sdk.internal.domain.model.MediationInfo
import io.voodoo.adn.sdk.internal.domain.model.PrivacyInfoImpl
import io.voodoo.adn.sdk.open.AdnMediationType

/** SDK-local state: host settings, and the app, device and advertising info read after init(context). */
internal interface LocalDataService {
    val extraParameters: ExtraParameters
    val mediationInfo: MediationInfo
    val appInfo: AppInfo
    val deviceInfo: DeviceInfo
    val privacyInfo: PrivacyInfoImpl
    var isTestMode: Boolean

    fun init(context: Context)
    /**
     * Suspends, because the advertising identifiers come from Play services; null means none could
     * be read.
     */
    suspend fun advertisingInfo(): AdvertisingInfo?
    fun saveMediationType(mediationType: AdnMediationType)
    fun updateIsTestMode(isTesting: Boolean)
    fun updateBidTokenExtraParams(json: String?)
    fun getBidTokenExtraParams(): String?
    fun updateHasUserConsent(hasConsent: Boolean)
    fun updateAdsEnforcement(adsEnforcement: Boolean)
    fun updateIsAgeRestrictedUser(ageRestrictedUser: Boolean)
}
