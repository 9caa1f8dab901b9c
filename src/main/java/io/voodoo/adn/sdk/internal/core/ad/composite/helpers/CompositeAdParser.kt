/*
 * Contract for turning an adm string into a CompositeAdModel, with a Result that holds either the
 * model or the exception.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.helpers

import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result

internal interface CompositeAdParser {
    suspend operator fun invoke(adm: String): Result<CompositeAdModel, Exception>
}
