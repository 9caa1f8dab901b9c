/*
 * Turns VAST markup into a ready-to-play ad model. invoke parses the markup, and while the newest
 * document is a wrapper it fetches and parses the document at its adTagUri, keeping every document
 * read in chain. The last document must be an inline ad with a linear creative; its media file is
 * chosen and downloaded, and the trackers and companions of all documents in chain are merged into
 * the model. Every failure after the first parse goes through fail, which fires the error URLs of
 * the whole chain read so far.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.Vast
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCompanion
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastIcon
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastLinear
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastMediaFile
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastOffset
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTracking
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTrackingEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastIconModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearTrackingModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastProgressTrackingModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastAdTracker
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTracker
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.repository.CreativeError
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionStatusService
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType
import io.voodoo.adn.sdk.internal.core.shared.services.ScreenService

/**
 * Loads a VAST ad: parses the markup, follows wrappers (up to MAX_WRAPPER_DEPTH, each fetched
 * through the creative repository), picks the best playable media file for the screen and the
 * connection, downloads it, and picks the best companion and icon. On a failure after parsing the
 * error trackers collected so far fire with the error code.
 */
internal class VastAdLoaderImpl(
    private val parser: VastParser,
    private val repository: AdCreativeRepository,
    private val tracker: VastTracker,
    private val connectionStatusService: ConnectionStatusService,
    private val screenService: ScreenService,
) : VastAdLoader {

    /**
     * If the first document fails to parse, its failure is returned as is and no error tracker
     * fires, because chain is still empty.
     */
    override suspend fun invoke(adm: String): Result<VastAdModel, VastError> {
        // Holds the documents in order, outermost wrapper first. Both fail and the final merge
        // read this list.
        val chain = mutableListOf<Vast>()
        var vast = when (val parsed = parser(adm)) {
            is Result.Failure -> return parsed
            is Result.Success -> parsed.value
        }
        chain += vast
        while (vast.isWrapper) {
            // chain holds the documents read so far, and the check runs before each fetch. When
            // the sixth document is also a wrapper, size 6 > 5 stops the load with 302, so at most
            // five wrappers are followed.
            if (chain.size > MAX_WRAPPER_DEPTH) return fail(chain, VastError.VastWrapperLimitError)
            // isWrapper means adTagUri is non-null, so the assertion holds. A failed fetch and a
            // failed parse of the wrapped document both map to 300.
            val content = when (val fetched = repository.getCreativeContent(vast.adTagUri!!)) {
                is Result.Failure -> return fail(chain, VastError.VastWrapperError)
                is Result.Success -> fetched.value
            }
            vast = when (val parsed = parser(content)) {
                is Result.Failure -> return fail(chain, VastError.VastWrapperError)
                is Result.Success -> parsed.value
            }
            // The document is added before any later step can fail, so its error URLs are part of
            // a later failure's trackers.
            chain += vast
        }

        // Media, duration, click-through and icons come only from the last document's linear.
        // Wrapper linears contribute only their trackers, through the merges below.
        val linear = vast.linear ?: return fail(chain, VastError.VastNoAdError)
        // Null when no media file passes isPlayable, which gives 403.
        val mediaFile = bestMediaFile(linear) ?: return fail(chain, VastError.VastUnsupportedMediaError)
        // A download timeout maps to 402, and any other download failure maps to 401.
        val file = when (val downloaded = repository.getCreativeFile(mediaFile.url)) {
            is Result.Failure -> return fail(
                chain,
                if (downloaded.error == CreativeError.LoadTimeout) VastError.VastMediaFileTimeoutError
                else VastError.VastMediaFileNotFoundError,
            )
            is Result.Success -> downloaded.value
        }

        // Merges tracking events from every linear in chain, wrappers first, so each layer's
        // trackers fire for the same moments.
        val trackings = chain.flatMap { it.linear?.trackings.orEmpty() }
        // The companion is chosen from all documents' companions, and impressions and error URLs
        // are concatenated across the chain in the same order.
        return Result.Success(
            VastAdModel(
                linear = VastLinearModel(
                    mediaFile = file,
                    mediaUrl = mediaFile.url,
                    durationMillis = linear.durationMillis,
                    clickThroughUrl = linear.clickThroughUrl,
                    tracking = linearTracking(trackings, chain.flatMap { it.linear?.clickTrackingUrls.orEmpty() }),
                    icon = bestIcon(linear.icons),
                ),
                companion = bestCompanion(chain.flatMap { it.companions }),
                impressionTracking = chain.flatMap { it.impressionUrls },
                errorTracking = chain.flatMap { it.errorUrls },
            )
        )
    }

    /**
     * Builds a tracker with the error URLs of every document read so far and fires them for this
     * error before returning the same error as a failure.
     */
    private fun fail(chain: List<Vast>, error: VastError): Result<VastAdModel, VastError> {
        VastAdTracker(impressions = null, close = null, errors = chain.flatMap { it.errorUrls }, vastTracker = tracker)
            .trackError(error)
        return Result.Failure(error)
    }

    /** Progressive files of a type the player plays, best first for this screen and connection. */
    private fun bestMediaFile(linear: VastLinear): VastMediaFile? = linear.mediaFiles
        .filter { it.isPlayable() }
        .sortedWith(
            getMediaFileComparatorBestFirst(
                targetFileSizeInMegabytes(),
                linear.durationMillis,
                screenService.widthPx,
                screenService.heightPx,
            )
        )
        .firstOrNull()

    /**
     * A missing delivery or type counts as playable. A present type is compared in lower case, so
     * "VIDEO/MP4" passes, while a delivery of "streaming" fails.
     */
    private fun VastMediaFile.isPlayable(): Boolean =
        (delivery == null || delivery.equals("progressive", ignoreCase = true)) &&
            (type == null || PLAYABLE_TYPES.contains(type.lowercase()))

    /** Bigger files are fine on fast connections: 20 MB on wifi or ethernet, 10 on 4G/5G, else 5. */
    private fun targetFileSizeInMegabytes(): Double =
        when (connectionStatusService.currentConnectionInfo()?.type) {
            // When the connection info or its type is null, or the type is not listed, the else
            // branch applies and the target is 5 MB.
            ConnectionType.WIFI, ConnectionType.Ethernet -> 20.0
            ConnectionType.Mobile4g, ConnectionType.Mobile5g -> 10.0
            else -> 5.0
        }

    /**
     * Companions without a resource are dropped before ranking. From the winner only its best
     * resource is kept, and first() cannot throw because the filter left its resources non-empty.
     */
    private fun bestCompanion(companions: List<VastCompanion>): VastCompanionModel? = companions
        .filter { it.resources.isNotEmpty() }
        .sortedWith(getCompanionComparatorBestFirst(screenService.widthPx, screenService.heightPx))
        .firstOrNull()
        ?.let { companion ->
            VastCompanionModel(
                resource = companion.resources.sortedWith(getVastResourceComparatorBestFirst()).first(),
                clickThroughUrl = companion.clickThroughUrl,
                clickTracking = companion.clickTrackingUrls,
                creativeViewTracking = companion.creativeViewUrls,
            )
        }

    /**
     * sortedWith is stable, so icons the comparator ranks equal keep their document order and the
     * earlier one wins. With no icons the model's icon is null.
     */
    private fun bestIcon(icons: List<VastIcon>): VastIconModel? = icons
        .sortedWith(getIconComparatorBestFirst())
        .firstOrNull()
        ?.let { VastIconModel(it.clickThroughUrl, it.clickTrackingUrls, it.viewTrackingUrls) }

    /** The quartiles become progress marks at 25, 50 and 75 %, beside the progress events' own offsets. */
    private fun linearTracking(trackings: List<VastTracking>, clickTracking: List<String>): VastLinearTrackingModel {
        // Returns the URLs of trackings whose event is any of the given ones, in merged-list
        // order.
        fun urls(vararg events: VastTrackingEvent) = trackings.filter { it.event in events }.map { it.url }
        // Quartile events get fixed percentages. A progress event keeps the offset parsed from its
        // attribute, for example "00:00:05" as Absolute(5000), and is dropped when that offset is
        // null. All other events are dropped here.
        val progress = trackings.mapNotNull { tracking ->
            val offset = when (tracking.event) {
                VastTrackingEvent.FirstQuartile -> VastOffset.Percentage(25)
                VastTrackingEvent.Midpoint -> VastOffset.Percentage(50)
                VastTrackingEvent.ThirdQuartile -> VastOffset.Percentage(75)
                VastTrackingEvent.Progress -> tracking.offset
                else -> null
            }
            offset?.let { VastProgressTrackingModel(tracking.url, it) }
        }
        // start also takes creativeView URLs, and closeLinear also takes close URLs, so either
        // event name fires at the same moment.
        return VastLinearTrackingModel(
            start = urls(VastTrackingEvent.Start, VastTrackingEvent.CreativeView),
            complete = urls(VastTrackingEvent.Complete),
            skip = urls(VastTrackingEvent.Skip),
            closeLinear = urls(VastTrackingEvent.CloseLinear, VastTrackingEvent.Close),
            mute = urls(VastTrackingEvent.Mute),
            unmute = urls(VastTrackingEvent.Unmute),
            clickTracking = clickTracking,
            progress = progress,
        )
    }

    private companion object {
        /**
         * Counts documents in chain, as compared in the loop.
         */
        const val MAX_WRAPPER_DEPTH = 5
        /**
         * Matched against the lower-cased type attribute in isPlayable.
         */
        val PLAYABLE_TYPES = setOf("video/mp4", "video/webm", "video/3gpp", "video/x-matroska")
    }
}
