/*
 * Each constant holds in value the snake_case string that names its event outside the code, for
 * example ad_click for AD_CLICK.
 */
package io.voodoo.adn.sdk.internal.service.analytics

/** Event type sent as eventType; load and show failures are both ad errors. */
internal enum class TrackingEventName(val value: String) {
    AD_LOADED("ad_loaded"),
    AD_SHOWN("ad_shown"),
    AD_CLICK("ad_click"),
    AD_TRANSITION("ad_transition"),
    AD_CLOSE("ad_close"),
    AD_ERROR("ad_error"),
}
