/*
 * Settings for web ads: a preload flag plus an optional redirection strategy and interval.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.domain.model.WebRedirectionStrategy

/**
 * When built by toAdWebConfig, timeBetweenRedirections is in milliseconds.
 */
internal class AdWebConfig(
    val preLoad: Boolean,
    val redirectionStrategy: WebRedirectionStrategy? = null,
    val timeBetweenRedirections: Long? = null,
)
