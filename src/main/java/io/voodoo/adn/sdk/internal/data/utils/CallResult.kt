/*
 * Wraps a call's outcome so callers branch on Success or Error instead of catching exceptions.
 */
package io.voodoo.adn.sdk.internal.data.utils

/** Outcome of a repository or remote call: a value, or the exception that stopped it. */
internal sealed class CallResult<out T> {
    class Success<out T>(val value: T) : CallResult<T>()

    class Error(val exception: Exception) : CallResult<Nothing>()

    /**
     * The factories return the base type, so both branches infer as CallResult.
     */
    companion object {
        fun <T> success(value: T): CallResult<T> = Success(value)

        fun error(exception: Exception): CallResult<Nothing> = Error(exception)
    }
}
