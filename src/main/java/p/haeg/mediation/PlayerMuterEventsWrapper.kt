package p.haeg.mediation

import android.net.Uri
import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class PlayerMuterEventsWrapper(
    val coroutineScope: CoroutineScope,
    var eventBus: AdEventDispatcher?,
    private var playerMuter: AdEventHandler?
) : BaseEventsHandler(), EventsDataProvider {

    override val eventsData: MutableList<EventData<*>> = mutableListOf()
    override fun fillEventsData() {
        eventsData.apply {
            // let the player muter check the player once its data is ready
            add(
                EventData(
                    AdEvent.ON_AD_PLAYER_DATA_READY,
                    ::onPlayerDataReady
                )
            )

            // keep the ad params for the flow collector
            add(
                EventData(
                    AdEvent.ON_PARAMS_READY,
                    ::onParamsReady
                )
            )

            // if the ad is blocked call finish method
            add(
                EventData(
                    AdEvent.ON_AD_BLOCKED,
                    ::onAdBlocked
                )
            )
        }
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        releaseAndFinish()
    }

    /**
     * Stays null until ON_PARAMS_READY; the combine lambda skips the report while params are null.
     */
    private var paramsStateFlow: MutableStateFlow<AdParams?>? = MutableStateFlow(null)

    private fun onParamsReady(params: AdParams?) {
        paramsStateFlow?.value = params
    }

    override fun create(onDoneCallback: () -> Unit): BaseEventsHandler? {
        // Returning null means no handler is created when the SDK or feature is off or there is no
        // player muter.
        if (MibeFenState.isDisabled || !FeatureGate.isMuteEnabled() || playerMuter == null) return null

        super.create(onDoneCallback)
        return this
    }

    override fun releaseResources() {
        // Cancel the collector before dropping the flows it reads from.
        flowCollector?.cancel()
        flowCollector = null
        playerMuter?.clear()
        playerMuter = null
        paramsStateFlow = null
        playerInfoStateFlow = null
        eventBus = null
    }

    fun releaseAndFinish() {
        releaseResources()
        finish()
    }

    private var playerInfoStateFlow: MutableStateFlow<PlaybackEvent?>? = MutableStateFlow(null)

    private var flowCollector: Job? = null

    private fun onPlayerDataReady(playerInfo: Any?) {
        // Without player data there is nothing to check, so the handler ends at once.
        if (playerInfo == null) {
            releaseAndFinish()
            return
        }
        playerMuter?.checkAd(playerInfo, object : PlayerCallback {
            override fun onPlayerInfoReady(playerInfo: PlaybackEvent?) {
                if (playerInfo == null) {
                    releaseAndFinish()
                    return
                }
                eventBus?.dispatch(
                    AdEvent.ON_PLAYER_DURATION_READY,
                    playerInfo.duration()
                )
                // Only an unmuted player leads to a report.
                if (playerInfo.muteState() == MuteState.UnMuted) {
                    startCollecting()
                    // The collector is launched before the player info is set, so the combine pairs
                    // this value with the latest params the state flow holds.
                    this@PlayerMuterEventsWrapper.playerInfoStateFlow?.value = playerInfo
                    // The report's sender finishes the wrapper once the report is sent.
                    return
                }
                releaseAndFinish()
            }
        })

    }

    private fun startCollecting() {
        // After releaseResources both flows are null, so collecting does nothing once the wrapper
        // is released.
        val playerInfoFlow = playerInfoStateFlow ?: return
        // once both params and player info are set, report the params on the IO dispatcher
        flowCollector = paramsStateFlow?.combine(
            playerInfoFlow
        ) { params, playerInfo ->
            params?.let { paramsValue ->
                playerInfo?.let { newPlayerInfo ->
                    newPlayerInfo.videoUrl()?.let { newPlayerInfoValue ->
                        if (isRemoteUrl(newPlayerInfoValue)) {
                            paramsValue.videoUrl = newPlayerInfoValue
                        }
                    }
                    // The report is registered on the IO dispatcher; the surrounding flow keeps
                    // running in coroutineScope.
                    withContext(Dispatchers.IO) {
                        EndPointKt.registerEndPoint(ReportRequest(paramsValue), null)
                        releaseAndFinish()
                        // Cancels the collecting coroutine after the first report, so each
                        // collector sends at most one report.
                        cancel()
                    }
                    newPlayerInfo
                }
            }
        }?.launchIn(
            coroutineScope
        )
    }

    private fun isRemoteUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme

        // Any URI with a scheme other than "file" counts as remote, so "content:" or "https:"
        // pass, while a bare path with no scheme is rejected.
        return scheme != null && scheme != "file"
    }

}
