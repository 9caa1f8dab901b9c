/*
 * Declares the compile-time tracker URL constant for this package.
 */
package io.voodoo.adn.sdk.internal.data.api

const val URL_TRACKER = "https://tracker.example/sdk"
