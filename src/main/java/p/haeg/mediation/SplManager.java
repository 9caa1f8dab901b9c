/*
 * load rebuilds the pattern from scratch on each call, and getPattern returns the latest one. A
 * missing, empty or invalid array gives NO_MATCH, never null.
 */
package p.haeg.mediation;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Holds the remote "spl" pattern: the config's array of regular expressions, joined as alternatives, that
 * picks the resource URLs out of an ad's content.
 */
public final class SplManager {
    /** Matches nothing: the pattern before any "spl" entry is loaded. */
    private static final Pattern NO_MATCH = Pattern.compile("(?!)");

    private Pattern pattern = NO_MATCH;

    public void load(JSONArray spl) {
        List<String> parts = new ArrayList<>();
        // A null array skips the loop. Entries that are missing or empty are dropped, so an array
        // of only empty strings also yields NO_MATCH.
        for (int i = 0; spl != null && i < spl.length(); i++) {
            String part = spl.optString(i, "");
            if (!part.isEmpty()) {
                // Each entry is wrapped in a non-capturing group so that its own "|" stays inside
                // it: ["a|b", "c"] becomes "(?:a|b)|(?:c)".
                parts.add("(?:" + part + ")");
            }
        }
        try {
            // A single bad entry fails the whole compile, so all entries are discarded together.
            pattern = parts.isEmpty() ? NO_MATCH : Pattern.compile(String.join("|", parts));
        } catch (PatternSyntaxException e) {
            pattern = NO_MATCH;
            Logger.logException(e);
        }
    }

    public Pattern getPattern() {
        return pattern;
    }
}
