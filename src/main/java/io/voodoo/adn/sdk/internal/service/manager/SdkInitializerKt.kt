/*
 * Returns the single SdkInitializationManager object as the SdkInitializer implementation.
 */
package io.voodoo.adn.sdk.internal.service.manager

fun sdkInitializerInstance(): SdkInitializer = SdkInitializationManager
