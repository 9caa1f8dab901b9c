/*
 * A stateless helper. findMatchingUrls runs the given pattern over the content and collects the
 * full text of each match.
 */
package p.haeg.mediation;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Picks the resource URLs out of an ad's content with the config's "spl" pattern ({@link SplManager}). */
public final class UrlMatcher {
    private UrlMatcher() {
    }

    /** Every match of the pattern in the content, each once, in order. */
    public static Set<String> findMatchingUrls(String content, Pattern splPattern) {
        Set<String> urls = new LinkedHashSet<>();
        // A null content or pattern gives an empty set, never null.
        if (content != null && splPattern != null) {
            Matcher matcher = splPattern.matcher(content);
            while (matcher.find()) {
                // A repeated URL keeps its first position: matches "a", "b", "a" give [a, b].
                urls.add(matcher.group());
            }
        }
        return urls;
    }
}
