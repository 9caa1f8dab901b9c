/*
 * Lists what the end card reports upward. Only Error carries data, a message that may be null.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

internal sealed class VastCompanionEvent {
    class Error(val message: String?) : VastCompanionEvent()

    data object ClickThrough : VastCompanionEvent()

    data object Dismiss : VastCompanionEvent()

    data object Displayed : VastCompanionEvent()
}
