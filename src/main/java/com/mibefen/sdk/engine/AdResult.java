/*
 * The state only moves up in AdStateResult ordinal order, and merge builds a new result from two
 * without changing either. The reason sets are public mutable HashSets, so a reason added twice is
 * kept once.
 */
package com.mibefen.sdk.engine;

import java.util.HashSet;
import java.util.Set;

/** The verdict on one ad with the reasons found for blocking and reporting it. */
public class AdResult {
    public AdStateResult adStateResult;
    public final Set<AdBlockReason> blockReasons = new HashSet<>();
    public final Set<AdBlockReason> reportReasons = new HashSet<>();

    public AdResult(AdStateResult adStateResult) {
        this.adStateResult = adStateResult;
    }

    /** Takes the new state only when it is stronger than the current one: a blocked ad stays blocked. */
    public void changeAdStateIfNeeded(AdStateResult newState) {
        // Depends on AdStateResult listing weaker states before stronger ones; an equal or lower
        // ordinal leaves the state unchanged.
        if (newState.ordinal() > adStateResult.ordinal()) {
            adStateResult = newState;
        }
    }

    /** A new result with the stronger state of the two and the reasons of both. */
    public AdResult merge(AdResult other) {
        AdResult merged = new AdResult(adStateResult);
        merged.blockReasons.addAll(blockReasons);
        merged.reportReasons.addAll(reportReasons);
        // With a null other, the result is a plain copy of this one.
        if (other != null) {
            merged.changeAdStateIfNeeded(other.adStateResult);
            merged.blockReasons.addAll(other.blockReasons);
            merged.reportReasons.addAll(other.reportReasons);
        }
        return merged;
    }

    public void releaseResources() {
        // Only the reason sets are emptied; adStateResult keeps its value.
        blockReasons.clear();
        reportReasons.clear();
    }
}
