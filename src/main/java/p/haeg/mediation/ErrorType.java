package p.haeg.mediation;

/** Categories of the SDK's error reports. */
public enum ErrorType {
    AD_NETWORK_NOT_SUPPORTED,
    CONFIG_FAILED,
    MAIN_THREAD,
    SDK_EXCEPTION
}
