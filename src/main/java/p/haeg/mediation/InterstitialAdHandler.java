/*
 * Pins the network to InMobi, the format to interstitial and the content type to MRAID for every
 * such holder, and keeps the interstitial config next to the ad.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** An InMobi interstitial as its handler reads it, with the InMobi interstitial config. */
public final class InterstitialAdHandler extends NetworkAdHolder {
    public final InMobiAdapter config;

    public InterstitialAdHandler(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                                 InMobiAdapter config) {
        super(ad, classNameList, mediatorExtraData, AdSdk.INMOBI, AdFormat.INTERSTITIAL, AdContentType.MRAID);
        this.config = config;
    }
}
