/*
 * Closes a Prebid dialog on request. Once constructed, it listens on the shared event bus for
 * AFTER_AD_FORCE_CLOSED. For a Dialog payload, it calls the dialog's non-public handleCloseClick
 * on the main thread. unregister stops the listening.
 */
package p.haeg.mediation

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdBaseDialog

class DefaultPrebidDialogForceCloseHandler(
    private val adNetworkParams: AdNetworkParams
) {
    init {
        adNetworkParams.eventBus.subscribe(AdEvent.AFTER_AD_FORCE_CLOSED, ::beforeAdForceClosed)
    }

    private fun beforeAdForceClosed(dialog: Any?) {
        if (dialog !is Dialog) return
        try {
            // Only the lookup and setAccessible run inside this try. The invoke runs later in a
            // coroutine on the main dispatcher, because closing a dialog touches the UI.
            val method = AdBaseDialog::class.java.getDeclaredMethod("handleCloseClick")
            method.isAccessible = true
            adNetworkParams.coroutineScope.launch(Dispatchers.Main) {
                method.invoke(dialog)
            }
        } catch (e: Exception) {
            // the dialog stays open when its close handler can't be reached
        }
    }

    fun unregister() {
        adNetworkParams.eventBus.unsubscribe(AdEvent.AFTER_AD_FORCE_CLOSED, ::beforeAdForceClosed)
    }
}
