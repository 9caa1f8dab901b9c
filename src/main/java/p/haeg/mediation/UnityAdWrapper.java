/*
 * Fixes Unity, rewarded and REWARDED_AD_MRAID content for NetworkAdHolder, and passes the ad, its
 * class names and mediator data through unchanged.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** A Unity rewarded ad (MRAID) as its handler reads it. */
public final class UnityAdWrapper extends NetworkAdHolder {
    public UnityAdWrapper(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData) {
        super(ad, classNameList, mediatorExtraData, AdSdk.UNITY, AdFormat.REWARDED, AdContentType.REWARDED_AD_MRAID);
    }
}
