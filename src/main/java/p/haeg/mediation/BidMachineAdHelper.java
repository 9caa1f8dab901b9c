/*
 * Looks for a BidMachineAd inside an arbitrary ad object by reflection, using the adapter version
 * from the BidMachine config registered for the given format. It returns null at once when the
 * BidMachineAd class cannot be found, and that check comes before BidMachineAd.class is used.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import io.bidmachine.BidMachineAd;

import kotlin.jvm.internal.Intrinsics;

public final class BidMachineAdHelper {
    private BidMachineAdHelper() {
    }
    public static final BidMachineAdHelper INSTANCE = new BidMachineAdHelper();

    public final Object wrapBidMachineAd(AdFormat adFormat, Object ad) {
        Intrinsics.checkNotNullParameter(adFormat, "adFormat");

        if (!ClassUtils.isClassAvailable("io.bidmachine.BidMachineAd")) {
            return null;
        }

        Object config = AdapterManager.getInstance().getAdapter(AdSdk.BID_MACHINE, adFormat);
        BidMachineConfig bidMachineConfig = null;
        if (config instanceof BidMachineConfig) {
            bidMachineConfig = (BidMachineConfig) config;
        }

        AdObjectType adObjectType = AdObjectType.BID_MACHINE_AD_OBJECT;

        // Stays null when no BidMachineConfig is registered for the format or it has no details,
        // and findObject then gets a null version.
        Integer adapterVersion = null;

        if (bidMachineConfig != null) {
            RefGenericConfigAdNetworksDetails adapterDetails = bidMachineConfig.getObjConfig();
            if (adapterDetails != null) {
                adapterVersion = adapterDetails.getMd();
            }
        }

        return ReflectionUtils.findObject(adObjectType, BidMachineAd.class, ad, adapterVersion);
    }
}
