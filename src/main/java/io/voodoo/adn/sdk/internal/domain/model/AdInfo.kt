/*
 * Bundles an ad with its placement and extras; the accessors read markup, orientation, feature and
 * layout settings from the ad.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.open.AdnAdPlacement

internal data class AdInfo(
    val placement: AdnAdPlacement,
    val ad: AdData,
    val extras: ExtraData,
) {

    fun content(): String = ad.adm

    fun orientation(): Int? = ad.orientation?.value

    fun featureConfig(): AdFeatureConfig = ad.featureConfig

    fun layoutConfig(): AdLayoutConfig = ad.layoutConfig
}
