/*
 * Argument checks that throw IllegalArgumentException carrying the caller's message.
 */
package com.dalnenor.sdk.component.eventreport;

public class Preconditions {
    public static void requireNotNull(Object value, String message) {
        if (value == null) {
            throwWith(message);
        }
    }

    public static void throwWith(String message) {
        throw new IllegalArgumentException(message);
    }
}
