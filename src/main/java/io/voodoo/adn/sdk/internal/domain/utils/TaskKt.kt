/*
 * Bridges a Play services Task into coroutines, so callers can await it instead of registering
 * listeners.
 */
package io.voodoo.adn.sdk.internal.domain.utils

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the Play services task completes: its result, or its exception (a cancelled task
 * throws CancellationException).
 */
internal suspend fun <T> Task<T>.await(): T {
    // A finished task is answered at once, without registering a listener.
    if (isComplete) {
        val exception = exception
        return when {
            exception != null -> throw exception
            // A cancelled task surfaces as CancellationException, so the awaiting coroutine is
            // treated as cancelled rather than failed.
            isCanceled -> throw kotlinx.coroutines.CancellationException("Task $this was cancelled")
            else -> @Suppress("UNCHECKED_CAST") (result as T)
        }
    }
    // Otherwise the listener resumes the coroutine when the task completes; cancelling the
    // coroutine ends the wait but not the task.
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { task ->
            val exception = task.exception
            when {
                exception != null -> continuation.resumeWithException(exception)
                task.isCanceled -> continuation.cancel()
                else -> @Suppress("UNCHECKED_CAST") continuation.resume(task.result as T)
            }
        }
    }
}
