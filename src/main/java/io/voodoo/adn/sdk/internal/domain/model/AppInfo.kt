/*
 * Identity of the host app: its package name and its version string.
 */
package io.voodoo.adn.sdk.internal.domain.model

internal interface AppInfo {
    val appVersion: String
    val appBundleId: String
}
