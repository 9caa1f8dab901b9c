/*
 * Sends stored abnormal-ad records in batches on the app-wide coroutine scope, and stores the
 * return-to-app timestamp through the same handler. Each batch is fetched, posted through an
 * endpoint, and marked sent only on a success result.
 */
package p.haeg.mediation

import android.util.Pair
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import java.io.IOException
import kotlin.lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal object AbnormalAdManager {

    /**
     * Created on first use by either method, so both share one handler instance.
     */
    private val abNormalDataHandler by lazy {
        AbNormalDataHandler.create()
    }

    fun sendData(dispatcher: CoroutineDispatcher) {
        CoroutineScopes.appScope.getScope().launch(dispatcher) {
            var moreToSend = true
            // The pair's first value says whether more ads remain after this batch; an empty batch
            // ends the loop at once.
            while (isActive && moreToSend) {
                val pair: Pair<Boolean, List<AbNormalAd>> = abNormalDataHandler.fetchOrderAbNormalAdsToSend()
                if (pair.second.isEmpty()) {
                    break
                }
                moreToSend = pair.first
                try {
                    EndPointKt.registerEndPoint(AbNormalAdReporter<Any>(pair.second)) { result, _, _ ->
                        when (result) {
                            EndPointResult.SUCCESS -> {
                                abNormalDataHandler.markSent(pair.second)
                            }

                            // This cancels the coroutine launched above, so isActive turns false
                            // and the loop stops.
                            EndPointResult.FAILURE_AND_STOP -> {
                                cancel()
                            }

                            EndPointResult.FAILURE -> {
                                // A failure result sets moreToSend back to true, overriding the
                                // batch's own flag for the loop's next check.
                                moreToSend = true
                            }

                            else -> {}
                        }
                    }
                } catch (e: IOException) {
                    // The server can't be reached: the ads stay stored for the next sending.
                    Logger.logException(e)
                    break
                }
            }
        }
    }

    /**
     * By default the handler write runs as a coroutine on the IO dispatcher rather than on the
     * caller's thread.
     */
    fun updateReturnToAppTimestamp(timestamp: Long, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        CoroutineScopes.appScope.getScope().launch(dispatcher) {
            abNormalDataHandler.setReturnToAppTimestamp(timestamp)
        }
    }
}
