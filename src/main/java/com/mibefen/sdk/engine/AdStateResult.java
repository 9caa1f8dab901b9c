/*
 * Declaration order matters: ordinal() and compareTo rank UNKNOWN lowest and BLOCKED highest.
 */
package com.mibefen.sdk.engine;

/** The verdict on one ad, from the weakest to the strongest. */
public enum AdStateResult {
    UNKNOWN,
    VERIFIED,
    REPORTED,
    BLOCKED
}
