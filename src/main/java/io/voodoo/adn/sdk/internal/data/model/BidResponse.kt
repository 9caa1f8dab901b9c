/*
 * Turns a deserialized bid payload into the domain AdInfo model. toModel builds AdData by passing
 * each raw string field to a resolver. Most resolvers match the string against an enum's key and
 * return null when the input is null or matches no entry. Colors are parsed by Android's Color,
 * and a malformed color string also becomes null instead of throwing. A missing lc or ff block
 * still produces complete config objects, just with null fields.
 */
package io.voodoo.adn.sdk.internal.data.model

import android.graphics.Color
import io.voodoo.adn.sdk.internal.core.shared.model.AdType
import io.voodoo.adn.sdk.internal.domain.model.AdButtonClickRatio
import io.voodoo.adn.sdk.internal.domain.model.AdButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.AdButtonDelaySeconds
import io.voodoo.adn.sdk.internal.domain.model.AdButtonPosition
import io.voodoo.adn.sdk.internal.domain.model.AdButtonSize
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import io.voodoo.adn.sdk.internal.domain.model.AdLayoutConfig
import io.voodoo.adn.sdk.internal.domain.model.AdOrientation
import io.voodoo.adn.sdk.internal.domain.model.AssetLoadingStrategy
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonType
import io.voodoo.adn.sdk.internal.domain.model.LearnMoreButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.ProgressbarConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonType
import io.voodoo.adn.sdk.internal.domain.model.TimeBetweenRedirection
import io.voodoo.adn.sdk.internal.domain.model.WebRedirectionStrategy
import io.voodoo.adn.sdk.internal.domain.model.AdData
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.ExtraData
import io.voodoo.adn.sdk.open.AdnAdRequest
import kotlinx.serialization.Serializable

/**
 * The bid payload MAX hands to the SDK: the ad markup (adm), its format (type), an orientation key
 * and the compact layout config (lc) and feature flags (ff). Only adm is required.
 */
@Serializable
internal class BidResponse(
    val adm: String,
    val type: String? = null,
    val orientation: String? = null,
    val lc: Lc? = null,
    val ff: FF? = null,
) {
    /**
     * Only placement is taken from the request. Everything else comes from this payload, and
     * extras is always a new, empty ExtraData.
     */
    fun toModel(request: AdnAdRequest.BidRequest): AdInfo = AdInfo(
        placement = request.placement,
        ad = AdData(
            adm = adm,
            orientation = resolveOrientation(orientation),
            featureConfig = resolveFeatureConfig(ff, lc),
            layoutConfig = resolveLayoutConfig(lc),
            adType = resolveAdType(type),
        ),
        extras = ExtraData(),
    )
}

/**
 * When config is null, every resolver receives null and returns null, so the result is still a
 * full AdLayoutConfig tree with all-null fields. Each button reads its fields from Lc by a fixed
 * prefix: cb for close, sb for skip, mb for mute, ib for information, lmb for learn more and pb
 * for the progress bar.
 */
internal fun resolveLayoutConfig(config: Lc?): AdLayoutConfig = AdLayoutConfig(
    screenBackgroundColor = resolveColor(config?.scbc),
    showFullScreen = resolveEnabled(config?.fs),
    closeButton = CloseButtonConfig(
        position = resolvePosition(config?.cbp),
        size = resolveSize(config?.cbs),
        color = resolveColor(config?.cbc),
        type = resolveCloseType(config?.cbt),
        delaySeconds = resolveDelay(config?.cbde),
        clickableRatio = resolveRatio(config?.cbcr),
    ),
    skipButton = SkipButtonConfig(
        position = resolvePosition(config?.sbp),
        size = resolveSize(config?.sbs),
        color = resolveColor(config?.sbc),
        type = resolveSkipType(config?.sbt),
        delaySeconds = resolveDelay(config?.sbde),
        clickableRatio = resolveRatio(config?.sbcr),
        enabled = resolveEnabled(config?.sbe),
    ),
    muteButton = AdButtonConfig(
        position = resolvePosition(config?.mbp),
        size = resolveSize(config?.mbs),
        color = resolveColor(config?.mbc),
    ),
    informationButton = AdButtonConfig(
        position = resolvePosition(config?.ibp),
        size = resolveSize(config?.ibs),
        color = resolveColor(config?.ibc),
    ),
    learnMoreButton = LearnMoreButtonConfig(
        position = resolvePosition(config?.lmbp),
        size = resolveSize(config?.lmbs),
        color = resolveColor(config?.lmbc),
        textColor = resolveColor(config?.lmbtc),
        enabled = resolveEnabled(config?.lmbe),
    ),
    progressbar = ProgressbarConfig(
        color = resolveColor(config?.pbc),
        enabled = resolveEnabled(config?.pbe),
    ),
)

/**
 * Because of the elvis operator, a non-null lc.prs is used even when it matches no
 * WebRedirectionStrategy. In that case the result is null, and there is no fallback to ff.prs.
 */
internal fun resolveFeatureConfig(
    featureFlag: FF?,
    layoutConfig: Lc?,
): AdFeatureConfig = AdFeatureConfig(
    assetLoadingStrategy = resolveAssetLoadingStrategy(featureFlag?.als),
    // The layout config's redirection strategy takes precedence over the feature flag's
    webRedirectionStrategy = resolveWebRedirectionStrategy(layoutConfig?.prs ?: featureFlag?.prs),
    minTimeBetweenRedirections = resolveTimeBetweenRedirection(featureFlag?.mtbr),
)

/**
 * find returns the first entry whose key equals the input, so unknown keys map to null rather than
 * failing.
 */
private fun resolvePosition(key: String?): AdButtonPosition? =
    runCatching { key?.let { k -> AdButtonPosition.entries.find { it.key == k } } }.getOrNull()

private fun resolveDelay(key: String?): AdButtonDelaySeconds? =
    runCatching { key?.let { k -> AdButtonDelaySeconds.entries.find { it.key == k } } }.getOrNull()

private fun resolveRatio(key: String?): AdButtonClickRatio? =
    runCatching { key?.let { k -> AdButtonClickRatio.entries.find { it.key == k } } }.getOrNull()

private fun resolveSkipType(key: String?): SkipButtonType? =
    runCatching { key?.let { k -> SkipButtonType.entries.find { it.key == k } } }.getOrNull()

private fun resolveCloseType(key: String?): CloseButtonType? =
    runCatching { key?.let { k -> CloseButtonType.entries.find { it.key == k } } }.getOrNull()

private fun resolveSize(key: String?): AdButtonSize? =
    runCatching { key?.let { k -> AdButtonSize.entries.find { it.key == k } } }.getOrNull()

/**
 * parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". For example, "#FF0000" yields opaque
 * red. An unparseable string throws inside runCatching and so yields null.
 */
private fun resolveColor(hexColor: String?): Int? =
    runCatching { hexColor?.let { Color.parseColor(it) } }.getOrNull()

/**
 * This is internal rather than private, so orientation can also be resolved outside this file with
 * the same null-for-unknown rule.
 */
internal fun resolveOrientation(key: String?): AdOrientation? =
    runCatching { key?.let { k -> AdOrientation.entries.find { it.key == k } } }.getOrNull()

/**
 * This is a tri-state flag: only the exact strings "1" and "0" map to a Boolean. Values such as
 * "true", "2" or null give null, which keeps "unset" distinct from "off".
 */
private fun resolveEnabled(intValue: String?): Boolean? = when (intValue) {
    "1" -> true
    "0" -> false
    else -> null
}

/**
 * Unlike the other resolvers, this never returns null. A null or unrecognised type such as "xyz"
 * falls back to AdType.VAST.
 */
internal fun resolveAdType(type: String?): AdType =
    runCatching { type?.let { k -> AdType.entries.find { it.key == k } } }.getOrNull() ?: AdType.VAST

/**
 * Only the ff block supplies this value. An absent ff means a null strategy.
 */
private fun resolveAssetLoadingStrategy(key: String?): AssetLoadingStrategy? =
    runCatching { key?.let { k -> AssetLoadingStrategy.entries.find { it.key == k } } }.getOrNull()

private fun resolveWebRedirectionStrategy(key: String?): WebRedirectionStrategy? =
    runCatching { key?.let { k -> WebRedirectionStrategy.entries.find { it.key == k } } }.getOrNull()

/**
 * This is read only from ff.mtbr. The layout config has no counterpart for it.
 */
private fun resolveTimeBetweenRedirection(key: String?): TimeBetweenRedirection? =
    runCatching { key?.let { k -> TimeBetweenRedirection.entries.find { it.key == k } } }.getOrNull()
