/*
 * Every field is fixed except matchType. The rule value is parsed only when asked: getAction reads
 * its action prefix and getAdBlockReason reads its reason id.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdBlockReason;

/**
 * The result of matching one URL against the block rules ({@link UrlRuleMatcher}): whether a rule matched, the URL,
 * the rule's domain key, selector and value, and whether this URL had not met that rule before. A rule value reads
 * {@code <action>#<reason>:<type>}: action 1 blocks, 0 reports; the reason is an {@link AdBlockReason} id.
 */
public class BlockReason {
    public enum Action {
        BLOCK_AND_SEND,
        REPORT_AND_SEND,
        NONE
    }

    /**
     * When this is false, the strings may be null, getAction gives NONE and isValid gives false.
     */
    public final boolean matched;
    /** 2 when the block config of an IFRAME URL matched, else 0. */
    public int matchType;
    public final String url;
    public final String domain;
    public final String value;
    public final String selector;
    public final boolean isNew;

    /**
     * A result with no URL or rule: all strings are null and isNew is false.
     */
    public BlockReason(boolean matched) {
        this(matched, null, null, null, null, false);
    }

    /**
     * The selector becomes the empty string, not null.
     */
    public BlockReason(boolean matched, String url, String domain, String value, boolean isNew) {
        this(matched, url, domain, value, "", isNew);
    }

    public BlockReason(boolean matched, String url, String domain, String value, String selector, boolean isNew) {
        this.matched = matched;
        this.url = url;
        this.domain = domain;
        this.value = value;
        this.selector = selector;
        this.isNew = isNew;
    }

    public boolean isValid() {
        return matched;
    }

    /** What the rule asks for; with onlyIfNew, nothing when this URL already met the same rule. */
    public Action getAction(boolean onlyIfNew) {
        // Example: with value "1#5:x", isNew false and onlyIfNew true give NONE, while onlyIfNew
        // false gives BLOCK_AND_SEND.
        if (!matched || value == null || (onlyIfNew && !isNew)) {
            return Action.NONE;
        }
        if (value.startsWith("1#")) {
            return Action.BLOCK_AND_SEND;
        }
        if (value.startsWith("0#")) {
            return Action.REPORT_AND_SEND;
        }
        // A value with any other prefix, such as "2#", matched but asks for nothing.
        return Action.NONE;
    }

    public AdBlockReason getAdBlockReason() {
        // Example: "0#12:img" gives start 1 and end 4, so "12" is parsed and passed to
        // AdBlockReason.valueFrom. A value like "0#12", with no colon, is parsed to the end.
        int start = value == null ? -1 : value.indexOf('#');
        if (start < 0) {
            return AdBlockReason.UNKNOWN_RULE;
        }
        int end = value.indexOf(':', start);
        try {
            return AdBlockReason.valueFrom(Integer.parseInt(value.substring(start + 1, end < 0 ? value.length() : end)));
        } catch (NumberFormatException e) {
            return AdBlockReason.UNKNOWN_RULE;
        }
    }
}
