/*
 * Lets the muting code read the poller model and the reflection model without knowing the
 * network's class. Each network's config class can implement this next to AdConfigBase and be
 * handed over as this type alone.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

/**
 * What a network's config object gives the ExoPlayer muters ({@link ExoPlayerAdapter2}, {@link VolumeMutingPlayer}):
 * the poller that waits for the ad's player and the depth of the search for it.
 */
public interface AdConfig2 {
    RefDynamicPollerConfigAdNetworksDetails getDynamicPollerDetails();

    RefGenericConfigAdNetworksDetails getReflectionDetails();
}
