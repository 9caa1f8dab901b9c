package io.voodoo.adn.sdk.internal.core.shared.ui

/**
 * Use to define the update time in milliseconds. /!\ Currently not customizable by developers.
 */
internal const val PLAYER_PROGRESS_INTERVAL: Long = 500
