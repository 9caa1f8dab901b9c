/*
 * Reads the host app's package name and version name once, at construction, so later reads never
 * touch the package manager.
 */
package io.voodoo.adn.sdk.internal.domain.model

import android.content.Context

/** Read once from the package manager; an unreadable version is reported as an empty string. */
internal class AppInfoImpl(context: Context) : AppInfo {
    override val appBundleId: String = context.packageName
    override val appVersion: String = runCatching {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""
}
