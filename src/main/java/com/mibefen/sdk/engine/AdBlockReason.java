/*
 * Pairs each reason with a numeric id and turns ids back into constants by linear scan, with
 * UNKNOWN_RULE as the fallback.
 */
package com.mibefen.sdk.engine;

/**
 * Why an ad was blocked or reported; the id is the one stored and sent to the server, and the reason code of a block
 * list rule ({@code <action>#<reason>:<type>}).
 */
public enum AdBlockReason {
    APP_EXPERIENCE_FORCE_CLOSE_AD(1),
    /** A creative URL matched a domain, app or click rule of the block list (the code the debug rules carry). */
    AD_CONTENT_RULE(11),
    /** A block list rule with a reason code this SDK version does not know. */
    UNKNOWN_RULE(0);

    private final int id;

    AdBlockReason(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Id 11 gives AD_CONTENT_RULE, while 0 and any unlisted id, such as 5 or a reason code from a
     * newer block list, give UNKNOWN_RULE.
     */
    public static AdBlockReason valueFrom(int id) {
        for (AdBlockReason reason : values()) {
            if (reason.id == id) {
                return reason;
            }
        }
        return UNKNOWN_RULE;
    }
}
