/*
 * Holds the process-wide application context in one file-level variable, set at init and read
 * everywhere after.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import android.content.Context

@Volatile
private var appContext: Context? = null

/** Kept by the injector's init; the creative cache and the network services use it. */
internal fun setApplicationContext(context: Context) {
    // Falls back to the given context when it reports no application context.
    appContext = context.applicationContext ?: context
}

/** The application context given to AdnSdk.initialize; throws when the SDK was never initialized. */
internal fun applicationContext(): Context =
    appContext ?: throw IllegalStateException("AdnSdk is not initialized")
