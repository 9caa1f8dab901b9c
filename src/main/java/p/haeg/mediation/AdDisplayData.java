/*
 * Fixes the network, the rewarded format and the JSON rewarded content type for the base holder.
 * Callers pass only the ad, the class names, the extra data and the config, and the config stays
 * public for the handler to read.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** A Mintegral rewarded video (JSON) as its handler reads it, with the Mintegral rewarded config. */
public final class AdDisplayData extends NetworkAdHolder {
    public final MintegralRewardedAdapter2 config;

    public AdDisplayData(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                         MintegralRewardedAdapter2 config) {
        super(ad, classNameList, mediatorExtraData, AdSdk.MINTEGRAL, AdFormat.REWARDED, AdContentType.REWARDED_AD_JSON);
        this.config = config;
    }
}
