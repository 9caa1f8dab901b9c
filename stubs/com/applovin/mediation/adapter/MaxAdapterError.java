// Stand-in for AppLovin's MaxAdapterError (AppLovin MAX can't be had here): the errors adapters report to MAX.
// The codes of the named errors are this stand-in's own.
package com.applovin.mediation.adapter;

/**
 * Only these eight named errors exist here, unlike AppLovin's class, which also has
 * NOT_INITIALIZED and AD_NOT_READY, among others.
 */
public class MaxAdapterError {
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(-5200, "Unspecified Error");
    public static final MaxAdapterError AD_EXPIRED = new MaxAdapterError(-5201, "Ad Expired");
    public static final MaxAdapterError TIMEOUT = new MaxAdapterError(-5202, "Timeout");
    public static final MaxAdapterError BAD_REQUEST = new MaxAdapterError(-5203, "Bad Request");
    public static final MaxAdapterError NO_CONNECTION = new MaxAdapterError(-5207, "No Connection");
    public static final MaxAdapterError SERVER_ERROR = new MaxAdapterError(-5208, "Server Error");
    public static final MaxAdapterError INTERNAL_ERROR = new MaxAdapterError(-5209, "Internal Error");

    private final int errorCode;
    private final String errorMessage;

    public MaxAdapterError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "MaxAdapterError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
