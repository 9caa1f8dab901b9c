/*
 * Loads a per-version IronSource configuration from the remote config's "lp" object. A reflective
 * static call yields the adapter, and an enum class plus field key let resolveEnum read an enum
 * value from an object; "at" gives the timeout. A single shared instance comes from getInstance.
 * loadConfig returns early when the SDK state is disabled or IronSource is absent, leaving adapter
 * null so getAdapter retries the load.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import org.json.JSONObject;

public class IronSourceMediationConfig {

    /**
     * Guards only the creation of the shared instance.
     */
    public static  final Object lock = new Object();
    public Object adapter;
    public Class<? extends Enum<?>> enumClass;
    public String enumValueKey;

    /**
     * Set only after every lookup below succeeds.
     */
    public boolean loaded = false;

    public static IronSourceMediationConfig instance;

    public  Long timeout = 0L;

    public static IronSourceMediationConfig getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IronSourceMediationConfig();
                }
            }
        }
        return instance;
    }

    public IronSourceMediationConfig() {
        loadConfig();
    }

    /**
     * Calls loadConfig again on every call while adapter is still null.
     */
    public Object getAdapter() {
        if (adapter == null) {
            loadConfig();
        }
        return adapter;
    }

    public final void loadConfig() {
        if (MibeFenState.INSTANCE.isDisabled()) {
            return;
        }

        if (!ClassUtils.isClassAvailable("com.ironsource.mediationsdk.IronSource")) {
            return;
        }

        String ironSourceVersion = AdapterManager.getInstance().getAdapterVersion(AdSdk.IRONSOURCE);

        try {
            JSONObject lpConfig = RemoteConfig.INSTANCE.getConfig().getJsonObject("lp");
            // The installed adapter version selects the entry under "v". A missing entry throws
            // NullPointerException, which is logged, and loaded stays false.
            JSONObject ironSourceConfig = lpConfig.optJSONObject("v").optJSONObject(ironSourceVersion);

            JSONObject ironSourceStConfig = ironSourceConfig.optJSONObject("st");
            adapter = ActivityProvider.invokeStaticMethod("com.ironsource.mediationsdk", ironSourceStConfig.optString("c"), ironSourceStConfig.optString("m"));

            JSONObject ironSourceEnumConfig = ironSourceConfig.optJSONObject("es");

            // Fields assigned before a later failure keep their values, so adapter can be set
            // while loaded is false.
            enumClass = (Class<? extends Enum<?>>) Class.forName("com.ironsource." + ironSourceEnumConfig.optString("c"));
            enumValueKey = ironSourceEnumConfig.optString("p");

            // Defaults to 0 when "at" is absent.
            timeout = lpConfig.optLong("at", 0L);

            loaded = true;
        } catch (Exception e) {
           Logger.logException(e);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns null when obj, the enum class or the key is missing. Otherwise it reads the field
     * named by the key at depth 1 as the configured enum type.
     */
    public Enum<?> resolveEnum(Object obj) {
        if (obj == null || enumClass == null || enumValueKey == null) return null;
        return (Enum<?>) ActivityProvider.getFieldValueAtDepth(obj, enumValueKey, 1, enumClass);
    }
}
