/*
 * The ConfigLoader base drives the load through FileCacheConfig. This class keeps the parsed
 * result in sdkWConfig and accepts any text that parses as JSON. The config counts as enabled once
 * it holds any key.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/** Loads the sdk_w config: raw JSON, stored as sdk_w.json, fetched again once it is older than delay_time. */
public final class SdkWConfigLoader extends ConfigLoader implements BlockListSource {
    /**
     * Starts empty, so isEnabled is false until a non-empty object is applied.
     */
    private JSONObject sdkWConfig = new JSONObject();

    public SdkWConfigLoader() {
        // isRetryAllowed reads sdk_w_last_update, and applyDecodedData reads sdk_w.json back
        // through the ge_sdk_w_exist flag.
        super(new FileCacheConfig("sdk_w.json", new SdkWConfigRequest(new AdParams(false), Object.class, null), "sdk_w_last_update", "ge_sdk_w_exist"));
    }

    @Override
    public JSONObject getJson() {
        return sdkWConfig;
    }

    @Override
    public String decodeData(String rawData) {
        return rawData;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return sdkWConfig.length() > 0;
    }

    @Override
    public boolean isValidData(String decodedData) {
        try {
            new JSONObject(decodedData);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public boolean isRetryAllowed() {
        long lastUpdate = LocalStorage.getInstance().getLong("sdk_w_last_update", 0L);
        // True while less than delay_time ms has passed since the last update; the default
        // 259200000 ms is three days. With no stored time, the elapsed span is the whole clock
        // value, so the result is false.
        return System.currentTimeMillis() - lastUpdate < RemoteConfig.INSTANCE.getConfig().getLongOr("delay_time", 259200000L);
    }

    @Override
    public void applyDecodedData(String data) {
        if (data == null || data.isEmpty()) {
            // Null or empty input falls back to the stored copy of the file.
            data = LocalStorage.getInstance().readFile("sdk_w.json", "ge_sdk_w_exist");
        }
        // If the stored copy is also empty, the previous sdkWConfig is kept.
        if (data.isEmpty()) {
            return;
        }
        try {
            sdkWConfig = new JSONObject(data);
        } catch (JSONException e) {
            // Unparsable text leaves an empty object, which turns the config off.
            sdkWConfig = new JSONObject();
            Logger.logException(e);
        }
    }

    @Override
    public void onPostProcess() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public long getPeriod() {
        return 0L;
    }

    @Override
    public void onTaskScheduled() {
    }
}
