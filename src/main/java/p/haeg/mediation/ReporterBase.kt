/*
 * Keeps the last info line and a flag that the first error sets. Nothing shown here ever clears
 * that flag again.
 */
package p.haeg.mediation

/**
 * Base of the SDK's debug validators: they print their checks to the log. Each info line is built on the one
 * before it ([logPrefix]); an error line marks the check as one to report.
 */
open class ReporterBase {
    /** The last info line. */
    var logPrefix: String = ""
        private set

    private var reportEnabled = false

    fun logInfo(message: String) {
        // Only info lines update logPrefix; errors and plain lines leave it as it was.
        logPrefix = message
        Logger.logMessage(message)
    }

    fun logError(message: String) {
        reportEnabled = true
        Logger.logError(message)
    }

    fun logLine(line: String) {
        Logger.logMessage(line)
    }

    /** An error was logged, so the check failed. */
    fun isReportEnabled(): Boolean = reportEnabled
}
