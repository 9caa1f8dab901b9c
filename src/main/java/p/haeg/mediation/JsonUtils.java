/*
 * Holds static helpers only; the private constructor stops instances.
 */
package p.haeg.mediation;

import org.json.JSONArray;

/** Helpers of the rule matcher's walk over JSON. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The names "0" .. "count-1", which turn an array into an object keyed by index. */
    public static JSONArray indexNames(int count) {
        JSONArray names = new JSONArray();
        // For a count of 3 the names are "0", "1", "2"; zero or a negative count gives an empty
        // array.
        for (int i = 0; i < count; i++) {
            names.put(String.valueOf(i));
        }
        return names;
    }
}
