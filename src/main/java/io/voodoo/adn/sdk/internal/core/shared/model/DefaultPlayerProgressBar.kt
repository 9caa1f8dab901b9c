package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Represents the default configuration for a player progress bar.
 * Extends [ProgressbarRender] to provide default rendering parameters for a progress bar.
 *
 * @property tint The color applied to the progress bar.
 */
class DefaultPlayerProgressBar(tint: Int = 0xFF1877F2.toInt()) :
    ProgressbarRender(tint)
