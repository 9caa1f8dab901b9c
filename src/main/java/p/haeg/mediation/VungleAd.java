/*
 * Wraps a Vungle ad object for its handler. The content type is chosen once, in the constructor,
 * and the format info is kept for later reads.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/**
 * A Vungle ad of any format as its handler reads it: a VAST ad (as its {@link AdFormatInfo} found) is rewarded
 * VAST content, any other ad is MRAID.
 */
public final class VungleAd extends NetworkAdHolder {
    public final AdFormatInfo adFormatInfo;

    public VungleAd(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData, AdFormat adFormat,
                    AdFormatInfo adFormatInfo) {
        // A null info falls to MRAID, just as an info whose isSupported is false does.
        super(ad, classNameList, mediatorExtraData, AdSdk.VUNGLE, adFormat,
                adFormatInfo != null && adFormatInfo.isSupported() ? AdContentType.REWARDED_AD_VAST : AdContentType.MRAID);
        this.adFormatInfo = adFormatInfo;
    }
}
