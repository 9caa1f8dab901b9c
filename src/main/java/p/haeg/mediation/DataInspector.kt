/*
 * The length is logged before the full text; nothing is logged for null data or outside debug
 * mode.
 */
package p.haeg.mediation

/** Looks at an ad's raw tag or HTML before it is decoded: in debug mode, the SDK's log shows it. */
object DataInspector {
    fun inspect(data: String?) {
        if (data != null && MibeFenState.isDebugEnabled()) {
            Logger.logMessage("Raw ad data (${data.length} chars): $data")
        }
    }
}
