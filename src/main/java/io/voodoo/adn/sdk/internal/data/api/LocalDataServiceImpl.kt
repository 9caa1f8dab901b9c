/*
 * Holds the SDK's locally known state: extra parameters, mediation info, privacy flags, the
 * test-mode flag, and device and app info built from the application context. init must run before
 * appInfo, deviceInfo or advertisingInfo() are used, because each depends on a lateinit field that
 * throws UninitializedPropertyAccessException until it is set. The update methods write into the
 * held objects that the interface properties expose, so readers of those properties see each
 * change.
 */
package io.voodoo.adn.sdk.internal.data.api

import android.content.Context
import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo
import io.voodoo.adn.sdk.internal.domain.model.AppInfo
import io.voodoo.adn.sdk.internal.domain.model.AppInfoImpl
import io.voodoo.adn.sdk.internal.domain.model.DeviceInfo
import io.voodoo.adn.sdk.internal.domain.model.DeviceInfoImpl
import io.voodoo.adn.sdk.internal.domain.model.ExtraParametersImpl
import io.voodoo.adn.sdk.internal.domain.model.MediationInfoImpl
import io.voodoo.adn.sdk.internal.domain.model.PrivacyInfoImpl
import io.voodoo.adn.sdk.internal.domain.service.LocalDataService
import io.voodoo.adn.sdk.open.AdnMediationType

internal class LocalDataServiceImpl : LocalDataService {
    private lateinit var advertisingService: AdvertisingDataService

    override val extraParameters: ExtraParametersImpl = ExtraParametersImpl()
    override val mediationInfo: MediationInfoImpl = MediationInfoImpl()
    override lateinit var appInfo: AppInfo
        private set
    override lateinit var deviceInfo: DeviceInfo
        private set
    override val privacyInfo: PrivacyInfoImpl = PrivacyInfoImpl()
    override var isTestMode: Boolean = false

    override fun init(context: Context) {
        // The objects built below receive the application context rather than the caller's
        // context; !! throws NullPointerException if it is null.
        val applicationContext = context.applicationContext!!

        deviceInfo = DeviceInfoImpl(applicationContext)
        appInfo = AppInfoImpl(applicationContext)

        advertisingService = AdvertisingDataServiceImpl(applicationContext)
    }

    /**
     * Delegates to the service created in init, and passes a null result through unchanged.
     */
    override suspend fun advertisingInfo(): AdvertisingInfo? = advertisingService.getAdvertisingInfo()

    override fun saveMediationType(mediationType: AdnMediationType) { mediationInfo.mediationType = mediationType }

    override fun updateIsTestMode(isTesting: Boolean) {
        this.isTestMode = isTesting
    }

    /**
     * A null argument leaves the earlier value in place, so passing null cannot clear stored
     * params.
     */
    override fun updateBidTokenExtraParams(json: String?) {
        if (json != null) {
            extraParameters.bidTokenJsonParams = json
        }
    }

    override fun getBidTokenExtraParams(): String? {
        return extraParameters.bidTokenJsonParams
    }

    override fun updateHasUserConsent(hasConsent: Boolean) {
        privacyInfo.setHasUserConsent(hasConsent)
    }

    override fun updateAdsEnforcement(adsEnforcement: Boolean) {
        privacyInfo.setAdsEnforcement(adsEnforcement)
    }

    /**
     * The age-restricted flag is stored on privacyInfo through its COPPA setter.
     */
    override fun updateIsAgeRestrictedUser(ageRestrictedUser: Boolean) {
        privacyInfo.setHasCoppa(ageRestrictedUser)
    }
}
