/*
 * Turns an ad's layout configuration into delays, enable flags and view renderers for showing the
 * ad. build reads each button and progress-bar section from AdInfo and replaces every null setting
 * with a shared default or an enum value. It assembles an AdViewRenderer from the per-element
 * renderers and wraps it, together with the delays and flags, in an AdRenderConfig. The
 * constructor defaults describe a config with skip, mute, progress bar and CTA all enabled.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BACKGROUND_COLOR
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_COLOR
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_PLAYER_PROGRESS_COLOR
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_TEXT_BUTTON_BGD
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_TEXT_BUTTON_COLOR
import io.voodoo.adn.sdk.internal.domain.model.AdButtonDelaySeconds
import io.voodoo.adn.sdk.internal.domain.model.AdButtonPosition
import io.voodoo.adn.sdk.internal.domain.model.AdButtonSize
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.open.AdnAdPlacement

/**
 * Holds the settings for one ad display. build always sets skipEnabled and canMute to true and
 * isMute to false, whatever the layout says.
 */
internal class AdRenderConfig(
    val skipEnabled: Boolean = true,
    val skipDelaySeconds: Int = 5,
    val forceSkip: Boolean = false,
    val closeDelaySeconds: Int = 5,
    val canMute: Boolean = true,
    val isMute: Boolean = false,
    val progressBarEnabled: Boolean = true,
    val ctaEnabled: Boolean = true,

    val render: AdViewRenderer = AdViewRenderer()
) {


    companion object {
        /**
         * Placement is read only for the skip-delay fallback. Every other value comes from
         * data.ad.layoutConfig, and each has its own fallback.
         */
        fun build(data: AdInfo): AdRenderConfig {

            val layoutConfig = data.ad.layoutConfig

            // Any of these sections may be null, and the later ?. chains turn a missing section
            // into default values instead of failing.
            val closeConfig = layoutConfig.closeButton
            val skipConfig = layoutConfig.skipButton
            val muteConfig = layoutConfig.muteButton
            val privacyConfig = layoutConfig.informationButton
            val ctaConfig = layoutConfig.learnMoreButton
            val progressBarConfig = layoutConfig.progressbar

            // A null screen colour falls back to DEFAULT_BACKGROUND_COLOR.
            val bgColor = layoutConfig.screenBackgroundColor ?: DEFAULT_BACKGROUND_COLOR

            //region DELAYS configuration
            val closeDelay: Int = closeConfig?.delaySeconds?.value ?: AdButtonDelaySeconds.DELAY_5.value
            // Without a configured skip delay, an INTERSTITIAL placement gets DELAY_5 and every
            // other placement gets DELAY_15, so a non-interstitial ad with no skip section waits
            // the longer delay.
            val skipDelay: Int = skipConfig?.delaySeconds?.value
                ?: if (data.placement == AdnAdPlacement.INTERSTITIAL) AdButtonDelaySeconds.DELAY_5.value
                else AdButtonDelaySeconds.DELAY_15.value
            // Skip is forced only when the layout explicitly sets forceSkip to true.
            val forceSkipAd: Boolean = layoutConfig.forceSkip ?: false
            //endregion


            //region PROGRESSBAR configuration
            val playProgressEnable = progressBarConfig?.enabled ?: false
            //endregion


            //region LEARN MORE (CTA) configuration
            val ctaEnable = ctaConfig?.enabled ?: false
            //endregion


            //region RENDERING configuration

            // region Mute
            val muteSize = muteConfig?.size?.value ?: AdButtonSize.MEDIUM.value
            val muteColor = muteConfig?.color ?: DEFAULT_BUTTON_COLOR
            // A missing mute position places the button at BOTTOM_LEFT, and the CTA defaults to
            // BOTTOM_RIGHT.
            val muteAlignment = muteConfig?.position?.value
                ?: AdButtonPosition.BOTTOM_LEFT.value

            val muteViewRender = DefaultMuteButton(
                size = muteSize,
                tint = muteColor,
                alignment = muteAlignment
            )
            //endregion

            //region Info (Privacy)
            val privacyViewRender = infoButtonFrom(privacyConfig)
            //endregion

            //region CTA (Learn more)
            val ctaSize = ctaConfig?.size?.value ?: AdButtonSize.MEDIUM.value
            // With no CTA colours, the button shows black text on a white background.
            val ctaTextColor = ctaConfig?.textColor ?: DEFAULT_TEXT_BUTTON_COLOR
            val ctaColor = ctaConfig?.color ?: DEFAULT_TEXT_BUTTON_BGD
            val ctaAlign = ctaConfig?.position?.value
                ?: AdButtonPosition.BOTTOM_RIGHT.value

            val ctaViewRender = DefaultCTAButton(
                size = ctaSize,
                tint = ctaTextColor,
                backgroundTint = ctaColor,
                alignment = ctaAlign
            )
            //endregion

            //region PROGRESSBAR (Player progress bar)
            val progressBarColor = progressBarConfig?.color ?: DEFAULT_PLAYER_PROGRESS_COLOR
            // The progress-bar renderer is built even when the bar is disabled, and only
            // progressBarEnabled decides whether it is used.
            val playerProgressBarViewRender = DefaultPlayerProgressBar(progressBarColor)
            //endregion

            //region SKIP & CLOSE (Countdowns)
            val skipViewRender = skipButtonFrom(skipConfig)
            // The skip and close renderers come from helper functions that take the raw, possibly
            // null, sections.
            val closeViewRender = closeButtonFrom(closeConfig)
            //endregion
            //endregion

            val viewRender = AdViewRenderer(
                backgroundColor = bgColor,
                muteButton = muteViewRender,
                closeButton = closeViewRender,
                skipButton = skipViewRender,
                ctaButton = ctaViewRender,
                privacyButton = privacyViewRender,
                progressBar = playerProgressBarViewRender
            )

            // Unlike the constructor defaults, progressBarEnabled and ctaEnabled come out false
            // when the layout omits those sections or their enabled values.
            return AdRenderConfig(
                skipEnabled = true,
                skipDelaySeconds = skipDelay,
                forceSkip = forceSkipAd,
                closeDelaySeconds = closeDelay,
                canMute = true,
                isMute = false,
                progressBarEnabled = playProgressEnable,
                ctaEnabled = ctaEnable,
                render = viewRender
            )
        }
    }
}
