package p.haeg.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

/** What a Google (AdMob, GAM) ad tells of its load, put into the extra data of its watch. */
public final class AdInfoReporter {
    private AdInfoReporter() {
    }

    /**
     * The server parameters (credentials) of the mediation adapter that served the ad, from the response info the ad
     * holds: those of the adapter of that class name, else of the one the response names as serving.
     */
    public static void report(Object ad, MediatorExtraData extraData, String adapterClassName) {
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.ResponseInfo")) {
            return;
        }
        ResponseInfo responseInfo = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, ResponseInfo.class, ad, 1);
        if (responseInfo == null || responseInfo.getAdapterResponses() == null) {
            return;
        }
        Bundle credentials = null;
        for (AdapterResponseInfo response : responseInfo.getAdapterResponses()) {
            String className = response.getAdapterClassName();
            if (className != null && (className.equals(adapterClassName)
                    || credentials == null && className.equals(responseInfo.getMediationAdapterClassName()))) {
                credentials = response.getCredentials();
            }
        }
        if (credentials != null) {
            extraData.setCredentials(credentials);
        }
    }
}
