/*
 * Builds an AdWebConfig from an ad's feature config, with the preload flag supplied by the caller.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

/**
 * Delegates to the AdFeatureConfig overload through the ad's featureConfig.
 */
internal fun AdInfo.toAdWebConfig(preload: Boolean): AdWebConfig = ad.featureConfig.toAdWebConfig(preload)

/**
 * Converts the minimum redirection gap from seconds to milliseconds. If the gap or its value is
 * null, the field stays null.
 */
internal fun AdFeatureConfig.toAdWebConfig(preload: Boolean): AdWebConfig =
    AdWebConfig(
        preLoad = preload,
        redirectionStrategy = webRedirectionStrategy,
        timeBetweenRedirections = minTimeBetweenRedirections?.value?.secondToMillis(),
    )
