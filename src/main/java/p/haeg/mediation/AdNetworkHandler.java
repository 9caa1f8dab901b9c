/*
 * Declares what the SDK expects of each network's ad handler: accessors for the ad's params, its
 * network, its result and its verification status, then hooks the SDK calls as the ad loads, is
 * displayed, is clicked, closes and stops, and finally release and destroy. A handler has to
 * implement the lifecycle hooks. It may leave the shown, pause, resume and renderer or tracking
 * pause hooks empty.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;

/**
 * The handler of one network's ad ({@link BaseAdAdapter} and its subclasses): it hears the ad's lifecycle, finds its
 * creative and gives the verdict. The hooks with a default body are the ones a handler may have nothing to do for.
 */
public interface AdNetworkHandler {
    AdNetworkParams getNetworkParams();

    AdSdk getAdSdk();

    void startFeatures();

    void onAdLoaded(Object ad);

    void onAdDisplayed(Object view);

    void onAdClicked();

    void onAdClosed();

    void onStop();

    AdResult getAdResult();

    VerificationStatus getVerificationStatus();

    void release();

    void destroy();

    default void onAdShown() {
    }

    default void pause() {
    }

    default void resume() {
    }

    default void pauseRenderer() {
    }

    default void pauseTracking() {
    }
}
