package p.haeg.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

/**
 * What a Google (AdMob, GAM) ad tells of its load, put into the extra data of its watch: the server parameters
 * (credentials) of the mediation adapter that served it (an AppLovin zone's "zone_id", a DT Exchange "spotId") become
 * its credentials and extras.
 */
public final class AdInfoReporter {
    private AdInfoReporter() {
    }

    /** The credentials of the adapter the response info names as serving, that loaded without an error. */
    public static void reportResponseInfo(ResponseInfo responseInfo, MediatorExtraData extraData) {
        if (responseInfo == null || responseInfo.getAdapterResponses() == null) {
            return;
        }
        for (AdapterResponseInfo response : responseInfo.getAdapterResponses()) {
            if (response.getAdError() == null
                    && response.getAdapterClassName() != null
                    && response.getAdapterClassName().equals(responseInfo.getMediationAdapterClassName())) {
                putCredentials(response.getCredentials(), extraData);
                return;
            }
        }
    }

    /**
     * The credentials of the adapter of that class name, else of the one the response names as serving, from the
     * response info the ad holds.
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
        putCredentials(credentials, extraData);
    }

    @SuppressWarnings("deprecation")
    private static void putCredentials(Bundle credentials, MediatorExtraData extraData) {
        if (credentials == null) {
            return;
        }
        extraData.setCredentials(credentials);
        for (String key : credentials.keySet()) {
            if (credentials.get(key) != null) {
                extraData.getExtraData().put(key, credentials.get(key));
            }
        }
    }
}
