/*
 * timeInterval is in milliseconds. The progress ring refreshes 20 times a second, the text once a
 * second and the invisible mode ten times a second.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * How a countdown button looks while it counts down, and how often (ms) the countdown ticks:
 * a shrinking progress ring, the seconds left as text, or nothing until the icon appears at zero.
 */
enum class CountdownRenderMode(val timeInterval: Long) {
    PROGRESS_ICON(50L),
    TEXT_ICON(1000L),
    INVISIBLE_ICON(100L),
}
