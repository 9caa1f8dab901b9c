/*
 * Default sizes, margins, colours and timings for ad views, with sizes and margins in dp;
 * AdRenderConfig uses several of these colours as fallbacks when layout values are unset.
 */
package io.voodoo.adn.sdk.internal.core.shared.constants

import android.graphics.Color
import io.voodoo.adn.sdk.internal.core.shared.model.ViewMargins
import io.voodoo.adn.sdk.internal.core.shared.model.ViewSize
import io.voodoo.adn.sdk.internal.core.shared.ui.dp

val DEFAULT_BUTTON_SIZE = ViewSize(24.dp, 24.dp)
val DEFAULT_COUNTDOWN_BUTTON_SIZE = ViewSize(28.dp, 28.dp)
val DEFAULT_BUTTON_MARGINS = ViewMargins(10.dp, 30.dp, 10.dp, 36.dp)
val DEFAULT_CTA_BUTTON_MARGINS = ViewMargins(10.dp, 30.dp, 12.dp, 28.dp)

const val DEFAULT_BUTTON_COLOR = Color.WHITE
const val DEFAULT_BUTTON_TEXT_SIZE = 20

const val DEFAULT_TEXT_BUTTON_COLOR = Color.BLACK
const val DEFAULT_TEXT_BUTTON_BGD = Color.WHITE

/**
 * The literal is above Int.MAX_VALUE, so Kotlin types it as a Long; toInt keeps its 32 ARGB bits
 * as a negative Int colour.
 */
const val DEFAULT_BACKGROUND_COLOR = 0xFF0C0C0C.toInt()
const val DEFAULT_COUNTDOWN_PROGRESS_COLOR = 0XFF848484
const val DEFAULT_PLAYER_PROGRESS_COLOR = 0XFF1877F2.toInt()


const val DEFAULT_CLOSE_DELAY_SECONDS = 5
