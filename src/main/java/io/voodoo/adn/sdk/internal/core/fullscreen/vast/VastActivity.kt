/*
 * Shows a full-screen VAST ad in its own activity and passes the ad's events back to the caller.
 * showAd stores the controller and orientation in companion state, starts a collector on the
 * shared event flow, then launches the activity. onCreate reads that state, attaches the linear
 * and companion renderers from the layout, and re-emits each controller event into the shared
 * flow. A Dismiss event ends both sides: the activity finishes itself, and the showAd collector
 * clears the stored controller and finishes the remembered activity. showAd must run before the
 * activity is created, or onCreate finds no controller and finishes at once.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRendererImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRendererImpl
import io.voodoo.adn.sdk.internal.core.shared.utils.disableBackPressed
import io.voodoo.adn.sdk.internal.core.shared.utils.hideSystemUI
import io.voodoo.adn.sdk.internal.core.shared.utils.setOrientation

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VastActivity : AppCompatActivity() {

    private var adController: VastFullscreenAdController? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Held weakly so the showAd collector can finish this activity without keeping it alive.
        weakActivity = this

        val controller = vastAdController
        // This is null when the activity starts without a prior showAd call, or after an earlier
        // session's collector has cleared it.
        if (controller == null) {
            Log.d("VastActivity", "Couldn't create ad : missing data in Intent")
            finish()
            return
        }

        hideSystemUI(this)
        disableBackPressed(this)
        setOrientation(this, vastAdOrientation)
        setContentView(R.layout.adn__activity_vast)

        val linearRenderer = findViewById<LinearRendererImpl>(R.id.adn__linearRenderer)
        val companionRenderer = findViewById<CompanionRendererImpl>(R.id.adn__companionRenderer)
        controller.attachRenders(linearRenderer, companionRenderer, lifecycle)
        adController = controller

        // The shared flow has no replay or buffer, so emit waits for the showAd collector, and an
        // event emitted while nothing is collecting is dropped.
        controller.event.onEach { event ->
            currentAdEvents.emit(event)
            if (event.isDismiss) finish()
        }.launchIn(scope)

        scope.launch { runVastAdSession(controller) }
    }

    /**
     * This runs each time focus returns, so system bars that appeared while the window was
     * unfocused are hidden again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            adController?.destroy()
            scope.cancel()
        }
    }

    companion object {
        private var vastAdController: VastFullscreenAdController? = null
        private var vastAdOrientation: Int? = null
        private val currentAdEvents = MutableSharedFlow<VastFullscreenAdEvent>()
        private var _weakActivity = WeakReference<Activity?>(null)
        private var weakActivity: Activity?
            get() = _weakActivity.get()
            set(value) {
                _weakActivity = WeakReference(value)
            }

        suspend fun showAd(
            activity: Activity,
            controller: VastFullscreenAdController,
            onAdEvent: (VastFullscreenAdEvent) -> Unit,
        ) {
            this.vastAdController = controller
            // The ad's own orientation is used first; if it is null, the launching activity's
            // requested orientation is used.
            this.vastAdOrientation = controller.adOrientation() ?: activity.requestedOrientation

            // withContext waits for its child launch, so showAd stays suspended until a Dismiss
            // arrives or the caller is cancelled.
            withContext(Dispatchers.Main) {
                // Forward events until the ad is dismissed, then release the shown activity
                launch {
                    // onEach runs before the predicate, so the Dismiss event reaches onAdEvent
                    // before collection stops.
                    try {
                        currentAdEvents
                            .onEach { onAdEvent(it) }
                            .firstOrNull { it.isDismiss }
                    } finally {
                        vastAdController = null
                        weakActivity?.finish()
                        weakActivity = null
                    }
                }
                activity.startActivity(Intent(activity, VastActivity::class.java))
            }
        }

        private val VastFullscreenAdEvent.isDismiss: Boolean
            get() = this == VastFullscreenAdEvent.Dismiss
    }
}
