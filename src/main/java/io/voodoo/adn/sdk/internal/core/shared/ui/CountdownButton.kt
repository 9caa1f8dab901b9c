/*
 * Declares a countdown-gated button contract and a ConstraintLayout implementation that inflates
 * its own layout. setCountdown builds a LifecycleCountdown from the registered lifecycle and
 * collects its timeLeft flow on a main-thread scope; startCountdown starts it, and destroy cancels
 * both. Each emitted value goes through onCountDownChange, which updates the progress bar, text or
 * icon for the render mode and enables the click zone only at zero. render and
 * updateClickRatioToAfterClickValue share clickRatio and useAfterClickRatio to size that zone.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode
import io.voodoo.adn.sdk.internal.core.shared.model.ViewClickRatio
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleCountdown
import io.voodoo.adn.sdk.internal.core.shared.utils.millisToSecond

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A button (close or skip) that becomes usable only when its countdown reached zero; the countdown
 * follows the screen's lifecycle, registered before setCountdown.
 */
internal interface CountdownButton {
    val viewId: Int

    fun registerLifeCycle(lifecycle: Lifecycle)

    fun destroy()

    fun setCountdown(initialTime: Long, renderMode: CountdownRenderMode)

    fun setOnClick(onClick: () -> Unit)

    fun startCountdown()

    /** Stops the countdown and makes the button usable at once. */
    fun cancelCountDown()

    fun render(render: CountdownButtonRender)

    fun setVisible(visible: Boolean)

    fun updateClickRatioToAfterClickValue()

    fun setDebuggable(debugEnabled: Boolean)

    fun setTag(key: String)
}

private const val CLICKABLE_MARGIN_PERCENT = 0.1F
private const val PERCENT_40 = 0.4F

internal class CountdownButtonImpl(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
                                                                             CountdownButton {
    /**
     * Cancelled in destroy and never recreated, so flows launched into it afterwards do not run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    // views
    private val progressBar: ProgressBar
    private val iconView: ImageView
    private val textView: TextView
    private val clickableZone: View

    // click related logic
    private var clickRatio: ViewClickRatio? = null
    /**
     * Once set to true it is never reset, and later render calls stop resizing the click zone.
     */
    private var useAfterClickRatio = false

    // countdown related logic
    private lateinit var countdownRenderMode: CountdownRenderMode
    /**
     * setCountdown reads this, so registerLifeCycle must come first or setCountdown throws.
     */
    private lateinit var activityLifecycle: Lifecycle
    private var countdown: LifecycleCountdown? = null

    init { // Automatically inflate adn__view_countdown_button layout
         inflate(context, R.layout.adn__view_countdown_button, this)

        // get views from inflated layout
        progressBar = findViewById(R.id.adn__countdownButtonProgress)
        iconView = findViewById(R.id.adn__countdownButtonIcon)
        textView = findViewById(R.id.adn__countdownButtonText)
        clickableZone = findViewById(R.id.adn__countdownClickZone)
    }

    override val viewId: Int get() = id

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        activityLifecycle = lifecycle
    }

    override fun destroy() {
        scope.cancel()
        countdown?.destroy()
        countdown = null
    }

    override fun setCountdown(initialTime: Long, renderMode: CountdownRenderMode) {
        // set up view visibility for the render mode
        when (renderMode) {
            CountdownRenderMode.PROGRESS_ICON -> {
                // The bar's max is the starting time, so progress set from timeLeft falls from
                // full to empty.
                progressBar.max = initialTime.toInt()
                progressBar.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
            }
            CountdownRenderMode.TEXT_ICON -> {
                textView.visibility = View.VISIBLE
            }
            CountdownRenderMode.INVISIBLE_ICON -> {
                iconView.visibility = View.GONE
            }
            else -> {
                /* Nothing */
            }
        }

        // The zone stays disabled until onCountDownChange receives zero.
        clickableZone.isClickable = false

        // launch countdown
        this.countdownRenderMode = renderMode

        val timeInterval = renderMode.timeInterval

        // Each call creates a new countdown and starts another collection into the shared scope.
        countdown = LifecycleCountdown(initialTime, timeInterval, activityLifecycle)
        countdown?.timeLeft?.onEach {
            onCountDownChange(it)
        }?.launchIn(scope)
    }

    override fun setOnClick(onClick: () -> Unit) {
        clickableZone.setOnClickListener { onClick() }
    }

    override fun startCountdown() {
        countdown?.start()
    }

    override fun cancelCountDown() {
        countdown?.destroy()
        // Pushes zero through the normal update path, so the final icon or text state is shown and
        // the zone becomes clickable.
        onCountDownChange(0)
    }

    /**
     * Render feature
     */
    override fun render(render: CountdownButtonRender) = runCatching {
        iconView.setImageResource(render.icons.primary)
        iconView.imageTintList = ColorStateList.valueOf(render.tint)
        textView.setTextColor(render.tint)
        textView.textSize = render.textSize.toFloat()
        progressBar.progressTintList = ColorStateList.valueOf(render.progressTint)
        clickRatio = render.clickSizeRatio
        if (!useAfterClickRatio) setClickSizeRatio(render.clickSizeRatio)
    }.getOrElse {
    }

    override fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setClickSizeRatio(ratio: ViewClickRatio?) {
        // When ratio is null, value is null and the 2F default below is used.
        val value = if (useAfterClickRatio) ratio?.valueAfterClick else ratio?.value

        // Values above 0.4 lose a 0.1 margin: null gives 2F then 1.9, 0.5 gives 0.4, while 0.4 and
        // 0.3 stay unchanged.
        val actualValue = (value ?: 2F).let {
            if (it > PERCENT_40) it - CLICKABLE_MARGIN_PERCENT else it
        }
        resizeChild(clickableZone, actualValue)
    }

    override fun updateClickRatioToAfterClickValue() {
        useAfterClickRatio = true
        setClickSizeRatio(clickRatio)
    }

    /**
     * allow to show area
     */
    override fun setDebuggable(debugEnabled: Boolean) {
        // Only turns the highlight on; passing false leaves an earlier red background in place.
        if (debugEnabled) clickableZone.setBackgroundColor(Color.RED)
    }

    override fun setTag(key: String) {
        // The zone gets its own tag, e.g. key "close" becomes "closeclickZone", while the button
        // keeps the plain key.
        clickableZone.tag = "${key}clickZone"
        super.setTag(key)
    }

    /**
     * Called for each timeLeft emission and by cancelCountDown; only an exact 0 enables clicks, so
     * any other value, negative included, keeps the zone disabled.
     */
    private fun onCountDownChange(timeLeft: Long) {
        // update view states
        when (countdownRenderMode) {
            CountdownRenderMode.PROGRESS_ICON -> {
                progressBar.progress = timeLeft.toInt()
            }
            CountdownRenderMode.TEXT_ICON -> {
                // At zero or below, the countdown text is hidden and replaced by the icon.
                if (timeLeft > 0)
                    textView.text = timeLeft.millisToSecond().toString()
                else {
                    textView.visibility = View.GONE
                    iconView.visibility = View.VISIBLE
                }
            }
            CountdownRenderMode.INVISIBLE_ICON -> {
                // The icon hidden in setCountdown appears only at exactly zero.
                if (timeLeft == 0L)
                    iconView.visibility = View.VISIBLE
            }
            else -> {
                /* Nothing */
            }
        }

        // update clickable area
        clickableZone.isClickable = timeLeft == 0L
    }
}
