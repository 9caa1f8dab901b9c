/*
 * Pulls a creative id, a video-or-normal type and an optional data map out of a BidMachine
 * NativeAd held by weak reference. The BidMachine native config is read from AdapterManager at
 * construction and again on prepare(); extract then uses its key and md to find the data map by
 * reflection and turns it into a JSONObject through Gson. Once a creative id is held, extract does
 * nothing until release() clears it to an empty string.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.gson.Gson;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class BidMachineNativeAdapter extends AdDataExtractor<Object> {

    public BidMachineConfig adConfig;
    public JSONObject adData;
    public String adCreativeId = "";
    public AdCreativeType adType = AdCreativeType.NORMAL;

    public BidMachineNativeAdapter() {
        refreshConfig();
    }

    @Override
    public void extract(WeakReference<Object> adViewRef) {
        // A non-blank id means this instance has already extracted. Since a null or missing
        // creative id is stored as "", a failed extraction is retried on the next call.
        if (!StringsKt.isBlank(this.adCreativeId)) {
            return;
        }
        // The NativeAd type is only touched below once this check passes, so a host without the
        // BidMachine SDK returns here.
        if (!ClassUtils.isClassAvailable("io.bidmachine.nativead.NativeAd")) {
            return;
        }

        Object adView = adViewRef.get();
        // A cleared reference or a referent of another type returns without changing any state.
        NativeAd currentAd = adView instanceof NativeAd ? (NativeAd) adView : null;
        if (currentAd == null)
            return;

        Map<String, Object> adData = null;
        AuctionResult result = currentAd.getAuctionResult();
        // A missing auction result or creative id ends as "" (see below), which keeps
        // getCreativeId non-null.
        this.adCreativeId = result != null ? result.getCreativeId() : null;
        if (this.adCreativeId == null) {
            this.adCreativeId = "";
        }
        // The type is set from the current ad on each extraction.
        if(currentAd.hasVideo()){
            adType = AdCreativeType.VIDEO;
        } else {
            adType = AdCreativeType.NORMAL;
        }
        if (adConfig != null) {
            RefStringConfigAdNetworksDetails adDataEntry = adConfig.getDataConfig();
            if (adDataEntry != null) {
                // No key in the config means no lookup, so adData becomes null below.
                Object data = adDataEntry.getKey() != null ? ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, currentAd, adDataEntry.getKey(), adDataEntry.getMd()) : null;
                // Anything found that is not a Map is treated as null and leaves the data unset.
                adData = (Map<String, Object>) (data instanceof Map ? data : null);
                try {
                    // The map is serialized to JSON text and parsed back, so the field holds a
                    // JSONObject; with no map, any earlier data is replaced by null.
                    this.adData = adData != null ? new JSONObject(new Gson().toJson(adData).toString()) : null;
                } catch (JSONException e) {
                    // Rethrows the JSONException unchecked, so it leaves extract although the
                    // method declares no checked exception.
                    throw sneakyThrow(e);
                }
            }
        }
    }

    @Override
    public String getCreativeId() {
        return this.adCreativeId;
    }

    @Override
    public AdCreativeType getAdType(){
        return adType;
    }


    @Override
    public AdContentType getAdContentType() {
        return AdContentType.NATIVE_AD;
    }

    @Override
    public void release() {
        this.adData = null;
        this.adCreativeId = "";
    }

    @Override
    public JSONObject getData() {
        return this.adData;
    }

    public final void refreshConfig() {
        // Any adapter that is not a BidMachineConfig leaves adConfig null, and extract then skips
        // the data lookup.
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.NATIVE);
        adConfig = (BidMachineConfig) (adapter instanceof BidMachineConfig ? adapter : null);
    }

    @Override
    public void prepare() {
        // Re-reading here lets a config registered after construction be used by the next
        // extraction.
        refreshConfig();
    }

    // Propagates a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
