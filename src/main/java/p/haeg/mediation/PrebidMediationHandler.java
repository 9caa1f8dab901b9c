/*
 * A Prebid bid parser that binds to an ad view. While the ad data type is still UNKNOWN, it reads
 * an extra id from the ad object using a key chosen by the mediator SDK. It then passes that id,
 * together with the view, to parseBidsFromAdView.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class PrebidMediationHandler extends PrebidBidParser {

    public PrebidMediationHandler(AdNetworkParams adNetworkParams) {
        super(adNetworkParams);
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
    }

    @Override
    public void bindAdView(WeakReference<Object> adView) {
        Intrinsics.checkNotNullParameter(adView, "adView");

        try {
            // Any type other than UNKNOWN ends the call, so parsing is only attempted while the
            // type is still unknown.
            if (getAdDataType() != AdDataType.UNKNOWN) {
                return;
            }

            Object adViewObject = adView.get();
            String extraId = null;

            if (adViewObject != null) {
                AdSdk sdk = getAdnetworkParams().getMediatorExtraData().getMediatorSdk();
                // MAX keeps the id under its own key, which getPrebidValue reads. Every other
                // mediator is read through getPrebidBundleString with the rewarded key.
                switch (sdk) {
                    case MAX:
                        extraId = getPrebidValue(
                                adViewObject,
                                "PrebidMaxMediationAdapterExtraResponseId"
                        );
                        break;
                    default:
                        extraId = getPrebidBundleString(
                                adViewObject,
                                "PrebidRewardedAdapterExtraId"
                        );
                        break;
                }
            }

            // A view that has been collected, or an id that is missing, skips parsing.
            if (extraId != null) {
                parseBidsFromAdView(adView, extraId);
            }
        } catch (Exception e) {
            return;
        }
    }
}
