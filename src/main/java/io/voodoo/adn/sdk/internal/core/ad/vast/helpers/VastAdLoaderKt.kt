/*
 * Builds a VastAdLoader by wiring VastAdLoaderImpl with its five collaborators; only ScreenService
 * needs the context, and the parser is the shared, lazily created instance.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import android.content.Context
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTracker
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionStatusService
import io.voodoo.adn.sdk.internal.core.shared.services.ScreenService

internal fun VastAdLoader(context: Context): VastAdLoader {
    return VastAdLoaderImpl(VastParser(), adCreativeRepository(), VastTracker(), ConnectionStatusService(), ScreenService(context))
}
