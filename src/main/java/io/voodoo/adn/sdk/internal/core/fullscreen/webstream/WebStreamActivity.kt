/*
 * Shows a full-screen web stream ad in its own screen and reports the ad's events back to the code
 * that asked for it. showAd stores the controller and orientation in companion fields, starts
 * collecting a shared event flow, then starts the screen. onCreate reads the controller from those
 * fields, so showAd must set them before the screen is created. The screen forwards each
 * controller event into the shared flow and closes itself on Dismiss.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.ui.attachViewWithMatchParent
import io.voodoo.adn.sdk.internal.core.shared.utils.disableBackPressed
import io.voodoo.adn.sdk.internal.core.shared.utils.hideSystemUI
import io.voodoo.adn.sdk.internal.core.shared.utils.setOrientation

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class WebStreamActivity : AppCompatActivity() {

    private var adController: WebStreamFullscreenAdController? = null
    /**
     * Runs the event relay and the ad block on the main thread; cancelling it in finish or
     * onDestroy stops both.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity = this
        // If showAd stored no controller, the screen closes at once without building any UI.
        val controller = webStreamAdController ?: return run {
            Log.d("WebStreamActivity", "Couldn't create ad : missing data in Intent")
            finish()
        }

        hideSystemUI(this)
        disableBackPressed(this)
        setOrientation(this, webStreamAdOrientation)

        setContentView(R.layout.adn__activity_webstreamad)

        controller.registerLifeCycle(lifecycle)

        attachAdView(controller.adView())

        adController = controller

        controller.event
            .onEach {
                // The shared flow has no replay or buffer, so emit suspends until showAd's
                // collector takes the event, and an event emitted with no subscriber is dropped.
                currentAdEvents.emit(it)
                if (it.isDismiss()) finish()
            }
            .launchIn(scope)
        scope.launch { controller.webStreamAdBlock() }
    }

    override fun finish() {
        super.finish()

        // Cleanup failures are swallowed; super.finish has already run, so the screen still closes
        // if destroy throws.
        kotlin.runCatching {
            detachAdView()
            adController?.destroy()
            scope.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen destroyed without finish, as on a configuration change, stops relaying the
        // ad's events and lets go of its view, so that the new screen takes both up.
        kotlin.runCatching { detachAdView() }
        scope.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI(this)
    }

    private fun attachAdView(adView: View) = findViewById<ViewGroup>(R.id.adn__webStreamAdRender).run {
        attachViewWithMatchParent(adView)
    }

    private fun detachAdView() = findViewById<ViewGroup>(R.id.adn__webStreamAdRender).run {
        removeAllViews()
    }

    companion object {
        private var webStreamAdController: WebStreamFullscreenAdController? = null
        private var webStreamAdOrientation: Int? = null

        // Relays the running ad's events to the caller of showAd
        private val currentAdEvents = MutableSharedFlow<WebStreamFullscreenAdEvent>()

        private var _weakActivity: WeakReference<Activity?> = WeakReference(null)

        private var weakActivity: Activity?
            get() = _weakActivity.get()
            set(value) {
                _weakActivity = WeakReference(value)
            }

        suspend fun showAd(
            activity: Activity,
            controller: WebStreamFullscreenAdController,
            onAdEvent: (event: WebStreamFullscreenAdEvent) -> Unit
        ) {
            webStreamAdController = controller
            // An ad without its own orientation keeps the calling screen's requested orientation.
            webStreamAdOrientation = controller.adOrientation() ?: activity.requestedOrientation
            // withContext waits for its launched child, so showAd suspends until a Dismiss event
            // has been relayed.
            withContext(Dispatchers.Main) {
                launch {
                    currentAdEvents
                        .onEach { onAdEvent(it) }
                        .first { it.isDismiss() }
                }
                activity.startActivity(Intent(activity, WebStreamActivity::class.java))
            }
        }

        private fun WebStreamFullscreenAdEvent.isDismiss(): Boolean =
            this == WebStreamFullscreenAdEvent.Dismiss
    }
}
