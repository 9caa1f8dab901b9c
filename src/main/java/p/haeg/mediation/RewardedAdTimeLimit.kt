/*
 * Specialises fullscreen time-limit handling for rewarded ads. Display callbacks from the base
 * class are forwarded on the main dispatcher to the rewarded-display listener held in
 * MibeFenState. create decides whether the events handler built by the base class is kept. It
 * keeps the handler only when FCR is enabled, this network is not on the FCR list, and either a
 * listener is registered or the timeout is positive.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RewardedAdTimeLimit(
    eventBus: AdEventDispatcher?,
    coroutineScope: CoroutineScope,
    mediation: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>,
    private val adUnitId: String?,
) : FullscreenAdTimeLimit(
    eventBus,
    coroutineScope,
    mediation,
    adNetwork,
    AdFormat.REWARDED,
    classNameList,
) {

    override fun onAdDisplayActivity(activity: Activity?) {
        super.onAdDisplayActivity(activity)
        activity?.let {
            // The listener is reached through coroutineScope on Dispatchers.Main, and a null
            // adUnitId is passed as an empty string.
            coroutineScope.launch(Dispatchers.Main) {
                MibeFenState.getRewardedAdDisplayListener()?.onRewardedAdDisplayedByActivity(
                    it,
                    adNetwork,
                    adUnitId ?: ""
                )
            }
        }
    }

    override fun onAdDisplayDialog(dialog: Dialog?) {
        super.onAdDisplayDialog(dialog)
        dialog?.let {
            coroutineScope.launch(Dispatchers.Main) {
                // This mirrors the activity path, calling the dialog variant of the listener.
                MibeFenState.getRewardedAdDisplayListener()?.onRewardedAdDisplayedByDialog(
                    it,
                    adNetwork,
                    adUnitId ?: ""
                )
            }
        }
    }

    override fun create(onDoneCallback: () -> Unit): BaseEventsHandler? {
        val handler = super.create(onDoneCallback)
        handler?.let {
            // If FCR is disabled or this network is on the FCR list, the handler is discarded and
            // create returns null.
            if (blockListConfig.isFcrEnabled && !isAdNetworkListed(blockListConfig.getFcrSdks())) {
                // A positive configured limit applies when no ad networks are listed or this one is among them
                MibeFenState.configuration?.getRewardedAdTimeLimit()?.takeIf { it > 0 }?.let { timeLimit ->
                    MibeFenState.configuration?.getTimeLimitAdNetworks().let { adNetworks ->
                        if (adNetworks.isNullOrEmpty() || adNetworks.contains(adNetwork)) {
                            // The larger value wins: a limit of 5 with fcrMaxTime 8 gives timeout
                            // 8.
                            timeout = maxOf(timeLimit.toLong(), blockListConfig.fcrMaxTime)
                        }
                    }
                }
                // If no limit was applied above, timeout keeps its value from the base class. With
                // no listener and a timeout of zero or less, the handler is dropped.
                if (MibeFenState.getRewardedAdDisplayListener() != null || timeout > 0) {
                    return it
                }
            }
        }
        return null
    }
}
