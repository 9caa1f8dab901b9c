/*
 * Pins network, rewarded format and REWARDED_AD_JSON content type for the holder, and keeps the
 * rewarded config, whose "wv" details IronSourceRewardedAdapter parsed, next to the ad.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** An ironSource rewarded ad (JSON) as its handler reads it, with the ironSource rewarded config. */
public final class IronSourceRewardedAdHandler extends NetworkAdHolder {
    public final IronSourceRewardedAdapter config;

    public IronSourceRewardedAdHandler(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                                       IronSourceRewardedAdapter config) {
        super(ad, classNameList, mediatorExtraData, AdSdk.IRONSOURCE, AdFormat.REWARDED, AdContentType.REWARDED_AD_JSON);
        this.config = config;
    }
}
