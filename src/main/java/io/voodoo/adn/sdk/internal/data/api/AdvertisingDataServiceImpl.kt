/*
 * Combines the Google advertising ID and App Set ID into one cached AdvertisingInfo. Construction
 * launches a fetch on an IO coroutine scope to fill the cache early, and later getAdvertisingInfo
 * calls return the cached value once it is set. Each lookup logs and swallows its own failure, and
 * the result is cached only if at least one lookup succeeds.
 */
package io.voodoo.adn.sdk.internal.data.api

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo
import io.voodoo.adn.sdk.internal.domain.utils.await
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdvertisingDataServiceImpl(val context: Context) : AdvertisingDataService {

    companion object {
        internal const val TAG = "AdvertisingDataService"
    }

    private var advertisingInfo: AdvertisingInfo? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        scope.launch {
            getAdvertisingInfo()
        }
    }

    /**
     * If both lookups fail, this returns null and leaves the cache empty, so the next call tries
     * again.
     */
    override suspend fun getAdvertisingInfo(): AdvertisingInfo? {
        if (advertisingInfo != null)
            return advertisingInfo

        // getAdvertisingIdInfo blocks, so outside the init launch it runs on whatever dispatcher
        // the caller is using.
        val googleAdvertisingInfo = advertisingIdInfo()
        val googleAppSetIdInfo = appSetIdInfo()

        if (googleAdvertisingInfo != null || googleAppSetIdInfo != null) {
            advertisingInfo = AdvertisingInfo(
                    deviceAdvertisingId = googleAdvertisingInfo?.id,
                    deviceAppSetId = googleAppSetIdInfo?.id,
                    limitAdTrackingEnabled = googleAdvertisingInfo?.isLimitAdTrackingEnabled
            )
        }

        return advertisingInfo
    }

    private fun advertisingIdInfo(): AdvertisingIdClient.Info? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (error: Throwable) {
        AdnLogger.e(TAG, error)
        null
    }

    private suspend fun appSetIdInfo(): AppSetIdInfo? = try {
        AppSet.getClient(context).appSetIdInfo.await()
    } catch (error: Throwable) {
        AdnLogger.e(TAG, error)
        null
    }
}
