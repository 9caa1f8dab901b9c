package io.voodoo.adn.sdk.internal.domain.model

/**
 * Layout settings of one ad. Every field may be null (not sent), in which case the renderers use
 * their defaults; forceSkip keeps a finished video on screen until the user clicked it.
 */
internal class AdLayoutConfig(
    val screenBackgroundColor: Int?,
    val showFullScreen: Boolean?,
    val closeButton: CloseButtonConfig?,
    val skipButton: SkipButtonConfig?,
    val muteButton: AdButtonConfig?,
    val informationButton: AdButtonConfig?,
    val learnMoreButton: LearnMoreButtonConfig?,
    val progressbar: ProgressbarConfig?,
    val forceSkip: Boolean = false,
)
