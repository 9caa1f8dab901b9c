/*
 * Turns one format's section of the JSON config into Gson models. The constructor picks the
 * section once, and every later parse reads from it. Subclasses call parseDetails in their
 * constructors to fill their final fields.
 */
package p.haeg.mediation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Base of the per-network config objects that AdapterManager builds: holds the network's section for one ad
 * format ("adSdks.&lt;network&gt;.&lt;format&gt;" of the SDK config) and parses its sub-sections into the
 * remote-config models.
 */
public abstract class AdConfigBase {
    public final Gson gson = new GsonBuilder().create();
    /** The format's section; empty when the config has none. */
    public final JSONObject formatConfig;

    public AdConfigBase(JSONObject config, String adFormat) {
        // A null config or a null format name leaves formatConfig as an empty object, so every
        // later read finds nothing instead of throwing.
        JSONObject section = config != null && adFormat != null ? config.optJSONObject(adFormat) : null;
        formatConfig = section != null ? section : new JSONObject();
    }

    /** The model under key in the format's section; the model's defaults when the key is missing. */
    public final <T> T parseDetails(String key, Class<T> type) {
        return parseDetails(formatConfig.optJSONObject(key), type);
    }

    public final <T> T parseDetails(JSONObject json, Class<T> type) {
        // Gson reads text, so the org.json object is turned back into its string first. A null
        // object, such as the result of a missing key, is parsed as "{}".
        return gson.fromJson(json != null ? json.toString() : "{}", type);
    }

    /** Where the in-app bidding data lies in the format's ads (its "iab" section). */
    public NetworkConfig getDataLoader() {
        return new NetworkConfig(formatConfig.optJSONObject("iab"));
    }

    /**
     * The player config of an ad of this data type: "player" holds one object per owner ("ad", "prebid"),
     * each with one object per data type ("vast", "json", "mraid").
     */
    public RefPlayerConfigBase getPlayerConfig(AdDataType adDataType, PlayerConfigOwner playerConfigOwner) {
        // Example: with {"player":{"ad":{"vast":{...}}}}, the VAST data type and the owner named
        // AD, the inner object is parsed. If "player", the owner or the data type is missing, "{}"
        // is parsed instead.
        JSONObject players = formatConfig.optJSONObject("player");
        JSONObject owner = players != null
                ? players.optJSONObject(playerConfigOwner.name().toLowerCase(Locale.ROOT)) : null;
        // Locale.ROOT keeps the keys plain ASCII. Under a Turkish default locale,
        // "MRAID".toLowerCase() would produce a dotless ı and would not match the "mraid" key.
        return parseDetails(owner != null ? owner.optJSONObject(adDataType.name().toLowerCase(Locale.ROOT)) : null,
                RefPlayerConfigBase.class);
    }
}
