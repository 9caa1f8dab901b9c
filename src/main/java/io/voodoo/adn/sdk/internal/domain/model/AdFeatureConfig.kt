package io.voodoo.adn.sdk.internal.domain.model

/** Feature flags of one ad; a null value means the flag was absent or unknown. */
internal class AdFeatureConfig(
    val assetLoadingStrategy: AssetLoadingStrategy?,
    val webRedirectionStrategy: WebRedirectionStrategy?,
    val minTimeBetweenRedirections: TimeBetweenRedirection?,
)
