package io.voodoo.adn.sdk.internal.data.model

import kotlinx.serialization.Serializable

/**
 * Compact layout config of a bid response (see resolveLayoutConfig): screen background color,
 * fullscreen flag, then close (cb*), skip (sb*), mute (mb*), information (ib*), learn-more (lmb*)
 * buttons and progress bar (pb*): position, size, color, type, delay, click ratio, enabled, text
 * color; prs is the web redirection strategy.
 */
@Serializable
internal class Lc(
    val scbc: String? = null,
    val fs: String? = null,
    val cbp: String? = null,
    val cbs: String? = null,
    val cbc: String? = null,
    val cbt: String? = null,
    val cbde: String? = null,
    val cbcr: String? = null,
    val sbp: String? = null,
    val sbs: String? = null,
    val sbc: String? = null,
    val sbt: String? = null,
    val sbde: String? = null,
    val sbcr: String? = null,
    val sbe: String? = null,
    val mbp: String? = null,
    val mbs: String? = null,
    val mbc: String? = null,
    val ibp: String? = null,
    val ibs: String? = null,
    val ibc: String? = null,
    val lmbp: String? = null,
    val lmbs: String? = null,
    val lmbc: String? = null,
    val lmbtc: String? = null,
    val lmbe: String? = null,
    val pbc: String? = null,
    val pbe: String? = null,
    val prs: String? = null,
)
