package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(d1 = {"\u0000<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0000\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u001c\u0010\u001dJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u0012\u0010\b\u001a\u00020\u00072\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0016J\u0010\u0010\f\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\n\u001a\u00020\tJ\u0010\u0010\r\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\n\u001a\u00020\tJ\u0010\u0010\u000f\u001a\u00020\u00052\u0006\u0010\u000e\u001a\u00020\u0005H\u0014J\b\u0010\u0010\u001a\u00020\u0003H\u0014J\b\u0010\u0011\u001a\u00020\u000bH\u0016J\b\u0010\u0012\u001a\u00020\u0007H\u0014J\b\u0010\u0013\u001a\u00020\u0007H\u0014J\u0010\u0010\u0010\u001a\u00020\u00032\u0006\u0010\u0014\u001a\u00020\u0005H\u0014J\b\u0010\u0015\u001a\u00020\u0003H\u0014J\b\u0010\f\u001a\u00020\u0003H\u0016J\b\u0010\u000f\u001a\u00020\u0016H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016R\u0016\u0010\u0018\u001a\u00020\u000b8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\b\u0010\u0017R\u0014\u0010\u001b\u001a\u00020\u00198\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0011\u0010\u001a\u00a8\u0006\u001e"}, d2 = {"Lp/haeg/w/un;", "Lp/haeg/w/c7;", "Lp/haeg/w/l4;", "", "o", "", "decodedStreamInMemoryData", "", "d", "Lcom/mibefen/sdk/engine/AdSdk;", "adSdk", "Lorg/json/JSONObject;", "a", "b", "rawData", "c", "f", "e", "h", "i", "decodedData", "m", "", "Lorg/json/JSONObject;", "sdkConfig", "Ljava/util/concurrent/atomic/AtomicBoolean;", "Ljava/util/concurrent/atomic/AtomicBoolean;", "reschedule", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class SdkConfigLoader extends ConfigLoader implements BlockListSource {

    public JSONObject sdkConfig = new JSONObject();

    public final AtomicBoolean reschedule = new AtomicBoolean(true);

    public SdkConfigLoader() {
        super(new FileCacheConfig("sdk_c.json", new SdkConfigRequest(new AdParams(false), Object.class, null), "sdk_c_last_update", "ge_sdk_c_exist"));
    }

    public final JSONObject getAdSdkConfig(AdSdk adSdk) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        try {
            if (this.sdkConfig.has("adSdks")) {
                return this.sdkConfig.getJSONObject("adSdks").optJSONObject(adSdk.getLowerCaseName());
            }
            return null;
        } catch (JSONException e) {
            Logger.logException(e);
            return null;
        }
    }

    public final JSONObject getMediationConfig(AdSdk adSdk) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        try {
            if (this.sdkConfig.has("mediations")) {
                return this.sdkConfig.getJSONObject("mediations").optJSONObject(adSdk.getLowerCaseName());
            }
            return null;
        } catch (JSONException e) {
            Logger.logException(e);
            return null;
        }
    }

    @Override
    public void applyDecodedData(String decodedStreamInMemoryData) {
        if (decodedStreamInMemoryData == null || decodedStreamInMemoryData.length() == 0) {
            if (!LocalStorage.getInstance().getBoolean("ge_sdk_c_exist", false)) {
                return;
            }
            decodedStreamInMemoryData = LocalStorage.getInstance().readFile("sdk_c.json", "ge_sdk_c_exist");
            Intrinsics.checkNotNullExpressionValue(decodedStreamInMemoryData, "{\n            if (!AHSto\u2026K_CONFIG_EXIST)\n        }");
        }
        if (decodedStreamInMemoryData.length() == 0) {
            return;
        }
        try {
            this.sdkConfig = new JSONObject(decodedStreamInMemoryData);
        } catch (JSONException e) {
            LocalStorage.getInstance().remove("ge_sdk_c_exist");
            LocalStorage.getInstance().remove("sdk_c_last_update");
            this.sdkConfig = new JSONObject();
            Logger.logException(e);
        }
        // The applied config builds the network config objects, the SDK registry and its check.
        try {
            AdapterManager adapterManager = AdapterManager.instance;
            if (adapterManager == null) {
                AdapterManager.getInstance();
            } else {
                adapterManager.reset();
            }
        } catch (RuntimeException e) {
            Logger.logException(e);
        }
    }

    @Override
    public JSONObject getJson() {
        return this.sdkConfig;
    }

    @Override
    public boolean isEnabled() {
        return this.sdkConfig.length() > 12;
    }

    @Override
    public void onPostProcess() {
        LocalStorage.getInstance().put("exp_sample", Double.valueOf(this.sdkConfig.optDouble("e_s", 0.0d)));
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public boolean isRequestEnabled() {
        SdkConfigRequest sdkConfigRequest;
        ConfigRequest<Object> request = getConfigServiceParams().getEndPoint();
        if (request instanceof SdkConfigRequest) {
            sdkConfigRequest = (SdkConfigRequest) request;
        } else {
            sdkConfigRequest = null;
        }
        return sdkConfigRequest != null ? sdkConfigRequest.isEnabled() : false;
    }

    @Override
    public boolean isRetryAllowed() {
        long lastUpdate = LocalStorage.getInstance().getLong("sdk_c_last_update", 0L);
        long delayTime = RemoteConfig.INSTANCE.getConfig().getLongOr("delay_time", 259200000L);
        if (System.currentTimeMillis() - lastUpdate >= delayTime) {
            return false;
        }
        return true;
    }

    @Override
    public String decodeData(String rawData) throws UnsupportedEncodingException, JSONException {
        try {
            boolean hasConfig;
            Intrinsics.checkNotNullParameter(rawData, "rawData");
            String config = new JSONObject(rawData).optString("json", "");
            Intrinsics.checkNotNullExpressionValue(config, "config");
            if (config.length() > 0) {
                hasConfig = true;
            } else {
                hasConfig = false;
            }
            if (hasConfig) {
                String decodeUrl = URLDecoder.decode(config, "utf-8");
                LocalStorage.getInstance().putString("sdk_last_version", "2.21.0");
                Intrinsics.checkNotNullExpressionValue(decodeUrl, "decodedData");
                return decodeUrl;
            }
            throw new Exception("Can not decode SDKConfig, something is wrong with config [" + rawData + "] or with key [json]");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean isValidData(String decodedData) {
        Intrinsics.checkNotNullParameter(decodedData, "decodedData");
        try {
            new JSONObject(decodedData);
            return true;
        } catch (JSONException unused) {
            return false;
        }
    }

    public boolean isRescheduled() {
        return this.reschedule.get();
    }

    @Override
    public void onTaskScheduled() {
        this.reschedule.set(false);
    }

    @Override
    public long getPeriod() {
        return 0L;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
