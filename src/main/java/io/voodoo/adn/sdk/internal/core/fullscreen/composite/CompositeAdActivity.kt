/*
 * Shows a composite fullscreen ad in a dedicated activity and relays the ad's events back to the
 * caller. showAd stores the controller and orientation in companion state, subscribes to the
 * shared event flow, then starts the activity. onCreate reads that state, attaches the renderer
 * and re-emits each controller event into the shared flow, finishing on Dismiss. finish destroys
 * the controller and cancels the activity's coroutines.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.R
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

internal class CompositeAdActivity : AppCompatActivity() {

    companion object {
        /**
         * Held weakly so this static field does not keep a finished activity alive.
         */
        private var weakActivity: Activity?
            get() = _weakActivity.get()
            set(value) {
                _weakActivity = WeakReference(value)
            }

        private var _weakActivity: WeakReference<Activity?> = WeakReference(null)


        private var compositeAdController: CompositeFullscreenAdController? = null
        /**
         * Has no replay, so an event emitted while nobody is collecting is lost; showAd subscribes
         * before it starts the activity.
         */
        private val currentAdEvents = MutableSharedFlow<CompositeFullscreenAdEvent>()
        private var compositeAdOrientation: Int? = null

        suspend fun showAd(
            activity: Activity,
            controller: CompositeFullscreenAdController,
            onAdEvent: (CompositeFullscreenAdEvent) -> Unit
        ) {
            compositeAdController = controller
            // Falls back to the launching activity's own requested orientation when the ad
            // specifies none.
            compositeAdOrientation = controller.adOrientation() ?: activity.requestedOrientation

            // withContext waits for its launched child, so showAd stays suspended until a Dismiss
            // event arrives, because first stops collecting there.
            return withContext(Dispatchers.Main) {
                // Forward the ad events to the caller until the ad is dismissed
                launch {
                    currentAdEvents
                        .onEach { event -> onAdEvent(event) }
                        .first { event -> isDismiss(event) }
                }
                activity.startActivity(Intent(activity, CompositeAdActivity::class.java))
            }
        }

        private fun isDismiss(event: CompositeFullscreenAdEvent) =
            event == CompositeFullscreenAdEvent.Dismiss
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    private var adController: CompositeFullscreenAdController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity = this

        // Without a controller there is nothing to show
        val ad = compositeAdController
        // Happens when showAd has not stored a controller in this process, since the companion
        // state is the only input.
        if (ad == null) {
            Log.d("CompositeAdActivity", "Couldn't create ad : missing data in Intent")
            finish()
            return
        }

        hideSystemUI(this)
        disableBackPressed(this)
        setOrientation(this, compositeAdOrientation)
        setContentView(R.layout.adn__activity_compositead)
        val renderer = findViewById<CompositeFullscreenAdRendererImpl>(R.id.adn__compositeAdRender)
        ad.attachRender(render = renderer, lifecycle = lifecycle)
        adController = ad

        ad.event
            .onEach { event ->
                currentAdEvents.emit(event)
                if (isDismiss(event)) {
                    finish()
                }
            }
            .launchIn(scope)

        scope.launch {
            runAdController(ad = ad)
        }
    }

    override fun finish() {
        super.finish()
        // Any exception from destroy or cancel is swallowed, so finish itself never throws.
        runCatching {
            adController?.destroy()
            scope.cancel()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is reapplied each time the window regains focus.
        if (hasFocus) {
            hideSystemUI(this)
        }
    }
}
