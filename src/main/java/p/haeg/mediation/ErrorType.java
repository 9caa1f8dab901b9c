/*
 * Categories attached to error reports; report sends the constant's name as the JSON "type" field.
 */
package p.haeg.mediation;

/** Categories of the SDK's error reports. */
public enum ErrorType {
    AD_NETWORK_NOT_SUPPORTED,
    CONFIG_FAILED,
    LP_STAT,
    MAIN_THREAD,
    SDK_EXCEPTION,
    TL_ACTIVITY_NOT_FOUND,
    WEBVIEW_MISSING,
    LEVELPLAY_MEDIATION_PROBLEM,
    MISSING_AD_LISTENER
}
