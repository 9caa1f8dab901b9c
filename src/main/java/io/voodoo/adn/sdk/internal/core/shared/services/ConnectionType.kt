/*
 * Cellular generations map to short strings such as "4g"; MobileUnknown is "mobile" and Unknown is
 * "unknown".
 */
package io.voodoo.adn.sdk.internal.core.shared.services

/** Connection kind; value is what the bid token and the analytics carry. */
enum class ConnectionType(val value: String) {
    Ethernet("ethernet"),
    WIFI("wifi"),
    Mobile2g("2g"),
    Mobile3g("3g"),
    Mobile4g("4g"),
    Mobile5g("5g"),
    MobileUnknown("mobile"),
    Unknown("unknown"),
}
