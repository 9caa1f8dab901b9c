/*
 * Covariant in both parameters, so a Success fits any error type and a Failure fits any value
 * type.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/** Outcome of a load or render step: a value, or an error (which may be absent). */
sealed class Result<out T, out E> {
    class Success<out T>(val value: T) : Result<T, Nothing>()

    class Failure<out E>(val error: E? = null) : Result<Nothing, E>() {
        /** The error as text, an empty string when there is none. */
        fun stringValue(): String = error?.toString().orEmpty()
    }
}
