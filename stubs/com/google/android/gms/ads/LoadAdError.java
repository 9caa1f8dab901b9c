// Stand-in for the Google Mobile Ads SDK's LoadAdError (an ad SDK, not part of this project, that can't be had
// here): the error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Lacks the real getResponseInfo.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
