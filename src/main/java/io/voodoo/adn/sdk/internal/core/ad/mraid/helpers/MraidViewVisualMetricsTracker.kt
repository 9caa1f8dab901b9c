/*
 * Tracks whether an attached web view is visible and where it is laid out, and publishes both as
 * state flows. attachView registers a layout listener that, after a 200 ms debounce on the main
 * thread, refreshes the visibility flag and copies the view's new bounds into a shared
 * MraidScreenMetrics instance. destroy cancels any pending update and unregisters the listener.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.helpers

import android.content.Context
import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.ui.BaseWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class MraidViewVisualMetricsTracker(context: Context) : Destroyable {

    private var webView: BaseWebView? = null

    private val scope = CoroutineScope(Dispatchers.Main)
    private var updateJob: Job? = null

    /**
     * Cancelling the pending job first means a burst of layout changes publishes only once, using
     * the bounds from the last change in the burst.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->

        updateJob?.cancel()
        updateJob = scope.launch {
            // debounce consecutive layout changes before publishing new values
            delay(200)
            updateVisibility()
            updateRects(left, top, right, bottom)
        }
    }

    private val _visibilityEvent = MutableStateFlow(false)
    val visibilityEvent: StateFlow<Boolean> = _visibilityEvent

    private val _screenMetrics = MraidScreenMetrics(context.applicationContext)
    /**
     * A fresh wrapper is published on every update. StateFlow skips values equal to the current
     * one, and the same mutated metrics object would otherwise never re-emit.
     */
    private val _screenMetricsEvent = MutableStateFlow(MraidScreenMetricsEvent(_screenMetrics))
    val screenMetricsEvent: StateFlow<MraidScreenMetricsEvent> = _screenMetricsEvent

    fun attachView(view: BaseWebView) {
        webView = view
        // Removing before adding keeps a repeated attach of the same view from registering the
        // listener twice.
        runCatching { webView?.removeOnLayoutChangeListener(layoutChangeListener) }
        webView?.addOnLayoutChangeListener(layoutChangeListener)
        updateVisibility()
    }

    override fun destroy() {
        updateJob?.cancel()
        webView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    private fun updateVisibility() {
        _visibilityEvent.value = isVisible()
    }

    fun screenMetrics(): MraidScreenMetrics = _screenMetrics

    fun isVisible(): Boolean {
        // This checks only the view's visibility flag, not whether it is on screen or covered.
        return webView != null && webView?.visibility == View.VISIBLE
    }

    private fun updateRects(left: Int, top: Int, right: Int, bottom: Int) {
        _screenMetrics.updateRects(left, top, right, bottom)
        _screenMetricsEvent.value = MraidScreenMetricsEvent(_screenMetrics)
    }

    class MraidScreenMetricsEvent(val value: MraidScreenMetrics)
}
