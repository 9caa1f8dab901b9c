/*
 * Holds the background color and the button and progress bar render models that an ad view is
 * drawn with, each defaulting to its stock implementation.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * The class is open, so subclasses can supply other renderers. Close and skip share the
 * CountdownButtonRender type.
 */
internal open class AdViewRenderer constructor(
    public val backgroundColor: Int = 0xFF0C0C0C.toInt(),
    public val muteButton: IconButtonRender = DefaultMuteButton(),
    public val closeButton: CountdownButtonRender = DefaultCloseButton(),
    public val skipButton: CountdownButtonRender = DefaultSkipButton(),
    public val ctaButton: TextButtonRender = DefaultCTAButton(),
    public val privacyButton: IconButtonRender = DefaultPrivacyButton(),
    public val progressBar: ProgressbarRender = DefaultPlayerProgressBar(),
)
