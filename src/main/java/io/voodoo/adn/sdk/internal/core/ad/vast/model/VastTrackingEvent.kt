/*
 * Lists the tracking event names the parser knows. from matches the attribute exactly, case
 * included, and returns null for null or unknown names, which makes the parser drop that Tracking
 * element.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** Tracking events of a VAST Linear or Companion, by their VAST name. */
internal enum class VastTrackingEvent(val value: String) {
    CreativeView("creativeView"),
    Start("start"),
    FirstQuartile("firstQuartile"),
    Midpoint("midpoint"),
    ThirdQuartile("thirdQuartile"),
    Complete("complete"),
    Progress("progress"),
    Mute("mute"),
    Unmute("unmute"),
    Pause("pause"),
    Resume("resume"),
    Skip("skip"),
    Close("close"),
    CloseLinear("closeLinear");

    companion object {
        fun from(value: String?): VastTrackingEvent? = entries.find { it.value == value }
    }
}
