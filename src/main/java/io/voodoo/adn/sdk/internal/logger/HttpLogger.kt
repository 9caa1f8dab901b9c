package io.voodoo.adn.sdk.internal.logger

object HttpLogger {

    /**
     * Only one logger is kept; setting another replaces it.
     */
    private var customLogger: CustomHttpLogger? = null

    private var enabled: Boolean = false

    /**
     * @param [enabled] Controls whether HTTP request events are passed to the custom logger. Default is false.
     */
    fun setVerbose(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isVerbose(): Boolean {
        return enabled
    }

    fun setCustomLogger(logger: CustomHttpLogger) {
        this.customLogger = logger
    }

    /**
     * Events are dropped when verbose is off or no custom logger has been set.
     */
    fun log(event: HttpLogEvent) {
        if (!enabled) return
        customLogger?.log(event)
    }
}
