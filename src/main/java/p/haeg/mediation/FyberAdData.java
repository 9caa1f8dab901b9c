/*
 * Holds a Fyber rewarded video for its handler with its fullscreen activity class fixed, and keeps
 * the placement id and the session that supplies the VAST.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/** A Fyber rewarded video (VAST) as its handler reads it: its placement, and its VAST document as its session found it. */
public final class FyberAdData extends NetworkAdHolder {
    public final String placementId;
    public final RewardedAdSession session;

    public FyberAdData(Object ad, String placementId, MediatorExtraData mediatorExtraData, RewardedAdSession session) {
        super(ad, Collections.singletonList("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity"),
                mediatorExtraData, AdSdk.FYBER, AdFormat.REWARDED, AdContentType.REWARDED_AD_VAST);
        this.placementId = placementId;
        this.session = session;
    }

    @Override
    public String getVastContent() {
        // Without a session the VAST content comes from the base class; with one, the session's
        // answer is used even when it is null.
        return session != null ? session.getVastContent() : super.getVastContent();
    }
}
