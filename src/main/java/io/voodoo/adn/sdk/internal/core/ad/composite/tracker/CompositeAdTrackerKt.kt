/*
 * Exposes one lazily created tracker shared by every caller of CompositeAdTracker().
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.tracker

internal fun CompositeAdTracker(): CompositeAdTracker = instance

private val instance: CompositeAdTrackerImpl by lazy { CompositeAdTrackerImpl() }
