package io.voodoo.adn.sdk.internal.data.model

import kotlinx.serialization.Serializable

/** Feature flags of a bid response: asset loading strategy, web redirection strategy, min time between redirections. */
@Serializable
internal class FF(
    val als: String? = null,
    val prs: String? = null,
    val mtbr: String? = null,
)
