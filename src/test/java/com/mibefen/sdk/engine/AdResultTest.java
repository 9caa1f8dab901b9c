/*
 * Checks AdResult's state precedence. A new state replaces the current one only when it is
 * stronger, with REPORTED above VERIFIED and BLOCKED above REPORTED. merge returns a new result
 * that keeps the stronger state and both reason sets.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class AdResultTest {
    @Test
    public void aStrongerStateWinsAndBlockedStaysBlocked() {
        AdResult result = new AdResult(AdStateResult.UNKNOWN);
        result.changeAdStateIfNeeded(AdStateResult.VERIFIED);
        result.changeAdStateIfNeeded(AdStateResult.REPORTED);
        assertEquals(AdStateResult.REPORTED, result.adStateResult);
        result.changeAdStateIfNeeded(AdStateResult.BLOCKED);
        // A weaker REPORTED arriving after BLOCKED leaves BLOCKED in place.
        result.changeAdStateIfNeeded(AdStateResult.REPORTED);
        assertEquals(AdStateResult.BLOCKED, result.adStateResult);
    }

    @Test
    public void mergeKeepsTheStrongerStateAndBothReasonSets() {
        AdResult own = new AdResult(AdStateResult.VERIFIED);
        own.reportReasons.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);
        AdResult fromWebView = new AdResult(AdStateResult.BLOCKED);
        // The same reason sits in different sets on each side, and merged keeps it in both
        // blockReasons and reportReasons.
        fromWebView.blockReasons.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);

        AdResult merged = own.merge(fromWebView);
        assertEquals(AdStateResult.BLOCKED, merged.adStateResult);
        assertEquals(Collections.singleton(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD), merged.blockReasons);
        assertEquals(Collections.singleton(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD), merged.reportReasons);
        // merging leaves both sides as they were
        assertEquals(AdStateResult.VERIFIED, own.adStateResult);
        assertTrue(own.blockReasons.isEmpty());
        // Merging with null keeps the receiver's state.
        assertEquals(AdStateResult.VERIFIED, own.merge(null).adStateResult);
    }
}
