package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.AdType

/** One ad taken from a bid response: its markup (adm), format and display settings. */
internal class AdData(
    val adm: String,
    val orientation: AdOrientation?,
    val featureConfig: AdFeatureConfig,
    val layoutConfig: AdLayoutConfig,
    val adType: AdType,
)
