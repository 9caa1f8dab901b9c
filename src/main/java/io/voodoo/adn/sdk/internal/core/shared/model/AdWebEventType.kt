/*
 * from compares these strings with a URI's scheme to tell who sent a command.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/** Who sent a web command: the MRAID script (mraid://) or the SDK's own markup (adn://). */
internal enum class AdWebEventType(val scheme: String) {
    MRAID("mraid"),
    ADN("adn"),
}
