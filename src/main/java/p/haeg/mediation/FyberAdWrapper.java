/*
 * Pairs a rewarded ad with the session that read it. The parent holder gets the ad, its class
 * names and its mediator data, with the Fyber SDK, the rewarded format and the MRAID content type
 * fixed, and this subclass adds only the session field.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** A Fyber rewarded MRAID ad as its handler reads it, with the session that read it. */
public final class FyberAdWrapper extends NetworkAdHolder {
    public final RewardedAdSession session;

    public FyberAdWrapper(Object ad, List<String> classNameList, MediatorExtraData mediatorExtraData,
                          RewardedAdSession session) {
        super(ad, classNameList, mediatorExtraData, AdSdk.FYBER, AdFormat.REWARDED, AdContentType.REWARDED_AD_MRAID);
        this.session = session;
    }
}
