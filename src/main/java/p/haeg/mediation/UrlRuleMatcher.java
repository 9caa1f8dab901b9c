/*
 * Checks a URL, or every string in a JSON tree, against remote block lists and returns a
 * BlockReason for the match. Every path goes through matchHost. It tries a debug override first,
 * then a Play Store app id, then the host's domain suffixes from longest to shortest, where
 * selector rules are tried before a domain-wide value. The lists are read from RemoteConfig on
 * each call. The only shared state is the rules map, which remembers the last Rule matched per key
 * so that each BlockReason can say whether its match is new.
 */
package p.haeg.mediation;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlRuleMatcher {
    /**
     * Only an id that follows "?" is found, so an "&id=" parameter later in the query is missed.
     */
    public static final Pattern ID_PARAM_PATTERN = Pattern.compile("\\?id=([a-zA-Z0-9_\\.]+)");

    /**
     * Keyed by URL, or by a fixed debug host, and holding the last Rule matched for it. It grows
     * with each distinct key until reset or clearCache empties it.
     */
    public final Map<String, Rule> rules = new HashMap<>();
    public JSONObject defaultConfig = new JSONObject();

    /**
     * Used by checkUrl, by matchAll and by every evaluateUrl call that is not for an iframe. The
     * click list below is used only for iframes.
     */
    public final JSONObject getReportConfig() {
        return RemoteConfig.INSTANCE.blockListConfig().getDomainBlockList();
    }

    public final JSONObject getBlockConfig() {
        return RemoteConfig.INSTANCE.blockListConfig().getClkDomainBlockList();
    }

    /**
     * Both reset and clearCache only forget the stored rules, so the next match of any URL is
     * reported as new again.
     */
    public void reset() {
        rules.clear();
    }

    /**
     * A null or empty object gives an empty set without reading the config. Otherwise one set
     * collects every valid match in the tree.
     */
    public Set<BlockReason> matchAll(JSONObject object) throws JSONException {
        Set<BlockReason> blockList = new HashSet<>();
        if (object == null || object.length() < 1) return blockList;
        return matchAllRecursive(object, getReportConfig(), blockList);
    }

    public BlockReason checkUrl(String url)throws JSONException{
        if (TextUtils.isEmpty(url)){
            return new BlockReason(false);
        }
        return matchHost(url, getReportConfig());
    }

    public void clearCache() {
        rules.clear();
    }

    /**
     * Walks the tree depth first and returns the same set it was given, with matches added.
     * Numbers, booleans and nulls are ignored, and unmatched reasons are dropped.
     */
    public final Set<BlockReason> matchAllRecursive(JSONObject object, JSONObject matchConfig, Set<BlockReason> collected) throws JSONException {
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Object view = object.get(next);
            if (view instanceof String || view instanceof java.net.URL) {
                final BlockReason apply = matchHost(object.getString(next), matchConfig);
                if (apply.isValid()) {
                    collected.add(apply);
                }
            } else if (view instanceof JSONObject) {
                collected = matchAllRecursive(object.getJSONObject(next), matchConfig, collected);
            } else if (view instanceof JSONArray) {
                JSONArray array = object.getJSONArray(next);
                if (array.length() > 0) {
                    // Arrays become objects keyed by JsonUtils.indexNames so the same walk covers
                    // their elements. Empty arrays are skipped because toJSONObject returns null
                    // for them.
                    collected = matchAllRecursive(array.toJSONObject(JsonUtils.indexNames(array.length())), matchConfig, collected);
                }
            }
        }
        return collected;
    }

    /**
     * A null type, or any type other than "IFRAME" in any case, goes straight to the report lists.
     */
    public BlockReason evaluateUrl(String url, String type) throws JSONException {
        if (type != null && type.equalsIgnoreCase("IFRAME")) {
            BlockReason blockReason = matchHost(url, getBlockConfig());
            if (blockReason.matched) {
                // A miss in the click list falls through to the report lists, so an iframe URL is
                // checked against both lists.
                blockReason.matchType = 2;
                return blockReason;
            }
        }
        return matchHost(url, getReportConfig());
    }

    /**
     * Each step returns on its first hit, so a debug result beats a Play Store rule, and a Play
     * Store rule beats any domain rule.
     */
    public final BlockReason matchHost(String url, JSONObject matchConfig) {
        String host = Uri.parse(url).getHost();
        // Runs before the null-host check, so debug results still apply to URLs that have no host.
        BlockReason matchedMibeFenBlockDomainReason = matchBlockDomain(url, host);
        if (matchedMibeFenBlockDomainReason != null) {
            return matchedMibeFenBlockDomainReason;
        }

        BlockReason blockReason = new BlockReason(false);
        if (host == null) return blockReason;

        // The URL is searched anywhere for the store domain, so this runs whatever the host is.
        BlockReason playStoreMatchedReason = matchPlayStore(url, matchConfig);
        if (playStoreMatchedReason.isValid()) {
            return playStoreMatchedReason;
        }

        // Config keys are domain suffixes written backwards
        List<String> reverseSuffixDomains = buildDomainSuffixes(host);
        // For host "a.b.example.com" this gives "moc.elpmaxe.b.a", "moc.elpmaxe.b" and
        // "moc.elpmaxe", so the most specific key is tried first.
        List<String> reversed = reverseLabels(reverseSuffixDomains);
        for (int i = 0; i < reversed.size(); i++) {
            String domain = reversed.get(i);
            if (matchConfig.has(domain)) {
                if (matchConfig.optJSONObject(domain) != null) {
                    // An object-valued key passes the full suffix list, shortest first, to
                    // matchRuleInList. If nothing matches, the loop goes on to shorter keys.
                    List<String> otherDomainSuffixes = new ArrayList<>(reversed);
                    Collections.reverse(otherDomainSuffixes);


                    BlockReason matchedReason = matchRuleInList(url,
                            domain, otherDomainSuffixes,
                            matchConfig);
                    if (matchedReason != null) {
                        return matchedReason;
                    }
                } else {
                    // Domain matched and has a generic value
                    String value = matchConfig.optString(domain);
                    // An empty string value counts as no rule, and the loop moves to the next
                    // shorter suffix.
                    if (!TextUtils.isEmpty(value)) {
                        // Only this key and its parents are searched, shortest first. For key
                        // "moc.elpmaxe.b" that is "moc.elpmaxe" and then "moc.elpmaxe.b".
                        List<String> otherDomainSuffixes = new ArrayList<>(reversed.subList(i, reversed.size()));
                        Collections.reverse(otherDomainSuffixes);


                        // A selector rule on a parent outranks this key's own string. The key's
                        // own entry is skipped there because its value is not an object.
                        BlockReason matchedReason = matchRuleInList(url, domain, otherDomainSuffixes, matchConfig);
                        if (matchedReason != null) {
                            return matchedReason;
                        }

                        // With no selector hit, the string value applies to the whole domain and
                        // is stored with an empty selector.
                        Rule rule = new Rule(domain, value);
                        BlockReason matchedGenericReason = new BlockReason(true, url, domain, value, !isSameRule(url, rule));
                        putRule(url, rule);
                        return matchedGenericReason;
                    }
                }
            }
        }

        return blockReason;
    }

    /**
     * Returns the first hit or null. The cached Rule takes parentDomain, the key matched in
     * matchHost, while the reason names the entry that held the selector.
     */
    public final BlockReason matchRuleInList(String url,
                                        String parentDomain,
                                        List<String> domains,
                                        JSONObject matchConfig) {
        if (domains.isEmpty()) return null;

        for (String domain : domains) {
            JSONObject domainRule = matchConfig.optJSONObject(domain);
            if (domainRule == null) continue;

            JSONArray rules = domainRule.names();
            if (rules == null) continue;

            // Selectors are tried in the order names() returns them, and the first hit wins. A
            // wildcard selector must match the whole URL and counts even when its value is empty.
            for (int i = 0; i < rules.length(); i++) {
                String rule = rules.optString(i);
                String value = domainRule.optString(rule);
                if (rule.contains("*")) {
                    if (url.matches(toWildcardRegex(rule))) {
                        Rule theRule = new Rule(parentDomain, rule, value);
                        BlockReason matchedReason = new BlockReason(true, url, domain, value, rule, !isSameRule(url, theRule));
                        putRule(url, theRule);
                        return matchedReason;
                    }
                } else {
                    // A plain selector must appear in the URL and must have a non-empty value. The
                    // empty key is never matched here.
                    if (url.contains(rule) && !rule.isEmpty() && !TextUtils.isEmpty(value)) {
                        Rule theRule = new Rule(parentDomain, rule, value);
                        BlockReason matchedReason = new BlockReason(true, url, domain, value, rule, !isSameRule(url, theRule));
                        putRule(url, theRule);
                        return matchedReason;
                    }
                }
            }

            // An empty key holds the generic rule of the domain
            if (domainRule.has("")) {
                // This domain-wide fallback applies as soon as the entry has an empty key, even
                // when its value is empty. It ends the search before longer suffixes are tried.
                String value = domainRule.optString("");
                Rule theRule = new Rule(parentDomain, value);
                BlockReason matchedReason = new BlockReason(true, url, domain, value, !isSameRule(url, theRule));
                putRule(url, theRule);
                return matchedReason;
            }
        }

        return null;
    }

    public final String toWildcardRegex(String rule) {
        // "ad*x" becomes ".*(ad)+.*(x)+.*", each piece quoted as plain text. The leading and
        // trailing ".*" let the pieces sit anywhere in the URL, in order.
        String[] parts = rule.split("\\*");
        // split drops trailing empty pieces, so "ad*" gives ".*(\Qad\E)+.*". A leading star leaves
        // an empty first piece, whose group matches the empty string.
        StringBuilder res = new StringBuilder(".*");
        for (String part : parts) {
            res.append("(").append(Pattern.quote(part)).append(")+").append(".*");
        }
        return res.toString();
    }

    /**
     * Reversing each string's characters flips both the label order and the spelling, so
     * "b.example.com" becomes "moc.elpmaxe.b". The list is then flipped so the longest comes
     * first.
     */
    public final List<String> reverseLabels(List<String> reverseSuffixDomains) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < reverseSuffixDomains.size(); i++) {
            result.add(new StringBuilder(reverseSuffixDomains.get(i)).reverse().toString());
        }
        Collections.reverse(result);
        return result;
    }

    // Every parent-domain suffix of the host, shortest first
    public final List<String> buildDomainSuffixes(String host) {
        List<String> list = new ArrayList<>();
        String[] split = new StringBuilder(host).toString().split("\\.");
        // For "a.b.example.com" this builds "a.b.example.com", "b.example.com" and "example.com".
        // The last label alone is never added, and a host with no dots gives an empty list.
        for (int i = 0; i < split.length - 1; i++) {
            StringBuilder suffix = new StringBuilder(split[i]);
            for (int j = i + 1; j < split.length; j++) {
                suffix.append("." + split[j]);
            }
            list.add(suffix.toString());
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * True only when the key's stored rule equals this one. Callers ask before storing, so the
     * flag they pass is true for a first or changed match and false for a repeat.
     */
    public final boolean isSameRule(String url, Rule rule) {
        Rule cachedRule = rules.get(url);
        return cachedRule != null && cachedRule.equals(rule);
    }

    // Debug configuration can force test block or report results
    public final BlockReason matchBlockDomain(String url, String host) {
        MibeFenState engine = MibeFenState.INSTANCE;
        // Block-all wins over report-all, which wins over the listed test domains. The first two
        // are cached under a fixed reversed host, not the URL.
        if (engine.isDebugEnabled()) {
            if (engine.isDebugWithBlockAll()) {
                String host2 = new StringBuilder("testing.block-domain.com").reverse().toString();
                String pattern2 = "https://debug.block-domain.com";
                Rule theRule = new Rule(host2, null, "1#11:m");
                BlockReason blockResult2 = new BlockReason(true, pattern2, host2, "1#11:m", !isSameRule(host2, theRule));
                putRule(host2, theRule);
                return blockResult2;
            } else if (engine.getConfiguration().getDebug().isReportAll()) {
                String host3 = new StringBuilder("testing.report-domain.com").reverse().toString();
                String pattern3 = "https://debug.report-domain.com";
                Rule theRule = new Rule(host3, null, "0#11:m");
                BlockReason blockResult3 = new BlockReason(true, pattern3, host3, "0#11:m", !isSameRule(host3, theRule));
                putRule(host3, theRule);
                return blockResult3;
            } else {
                for (String pattern4 : engine.getConfiguration().getDebug().getBlockDomains()) {
                    // A listed pattern hits if, written backwards, it equals the host, or if it
                    // appears in the URL as written.
                    if (new StringBuilder(pattern4).reverse().toString().equals(host) || url.contains(pattern4)) {
                        Rule theRule = new Rule(url, null, "1#11:m");
                        BlockReason blockResult4 = new BlockReason(true, pattern4, url, "1#11:m", !isSameRule(url, theRule));
                        putRule(url, theRule);
                        return blockResult4;
                    }
                }
            }
        }
        return null;
    }

    public final void putRule(String url, Rule rule) {
        rules.put(url, rule);
    }

    public final BlockReason matchPlayStore(String url, JSONObject matchConfig) {
        // The store domain may sit anywhere, even inside another URL's query, and parsing starts
        // from that point.
        int startIndex = url.indexOf("play.google.com");
        if (startIndex > -1) {
            String playStoreUrl = url.substring(startIndex);
            // Decodes HTML entities such as "&amp;" so the "?id=" parameter can be found in
            // markup-escaped URLs.
            playStoreUrl = Html.fromHtml(playStoreUrl).toString();
            // Only the first id is used, and only letters, digits, underscores and dots are captured.
            Matcher matcher = ID_PARAM_PATTERN.matcher(playStoreUrl);
            if (matcher.find()) {
                try {
                    String id = matcher.group(1);
                    if (!TextUtils.isEmpty(id)) {
                        String playStoreKey = DefaultTimeout.PLAY_STORE_KEY;
                        JSONObject domainRule = matchConfig.optJSONObject(playStoreKey);
                        // The id must be an exact key of the Play Store object; ids get no suffix
                        // or wildcard matching.
                        if (domainRule != null && domainRule.has(id)) {
                            String value = domainRule.optString(id);
                            Rule theRule = new Rule(playStoreKey, id, value);
                            BlockReason matchedPlayStoreReason = new BlockReason(true, url, playStoreKey, value, id, !isSameRule(url, theRule));
                            putRule(url, theRule);
                            return matchedPlayStoreReason;
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    Logger.logException(e);
                }
            }
        }
        return new BlockReason(false);
    }

    public class Rule {
        public String domain;
        public String selector;
        public String value;

        public Rule(String domain, String selector, String value) {
            this.domain = domain;
            this.selector = selector;
            this.value = value;
        }

        /**
         * Domain-wide rules use an empty selector, so they never equal a selector rule with the
         * same domain and value.
         */
        public Rule(String domain, String value) {
            this.domain = domain;
            this.selector = "";
            this.value = value;
        }


        /**
         * All three fields are compared null-safely, as isSameRule needs, and hashCode hashes the
         * same fields.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Rule rule = (Rule) o;
            return Objects.equals(domain, rule.domain) &&
                    Objects.equals(selector, rule.selector) &&
                    Objects.equals(value, rule.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(domain, selector, value);
        }
    }
}
