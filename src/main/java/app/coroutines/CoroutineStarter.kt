@file:JvmName("CoroutineStarter")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/*
 * Helpers for starting coroutines undispatched in the current thread.
 */

/**
 * Starts [block] in the current thread within the context of [completion]
 * and resumes [completion] unless the block suspended.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
    // Debug probes may wrap the completion, so every resume below goes through actualCompletion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread context is installed only while the block runs in this thread,
        // and is restored in finally even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension is delivered to the completion instead of reaching
        // the caller.
        actualCompletion.resumeWithException(e)
        return
    }
    // If the block suspended, it resumes the completion itself later, so resuming here would
    // resume it twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(value as T)
    }
}

/**
 * Same as [startCoroutine] for a block with a [receiver].
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> startCoroutineWithReceiver(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(value as T)
    }
}

/**
 * Runs [block] undispatched in this scope and returns its result,
 * [COROUTINE_SUSPENDED] if it has to wait, or throws its exception.
 */
internal fun <T, R> ScopeCoroutine<in T>.runUndispatchedAndResume(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Capturing the throw as CompletedExceptionally lets makeCompletingOnce treat a failure
        // like any other result.
        CompletedExceptionally(e)
    }
    // COMPLETING_WAITING_CHILDREN means children are still running, so the caller suspends and
    // this scope resumes it once they finish.
    return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED
    else makeCompletingOnce(result).let { state ->
        if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else {
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            state.unboxState()
        }
    }
}

/**
 * Like [runUndispatchedAndResume], but a [TimeoutCancellationException] of this coroutine
 * itself is not rethrown; the block's own result is returned instead.
 */
internal fun <T, R> ScopeCoroutine<in T>.runUndispatchedIgnoringTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val tt = makeCompletingOnce(result)
    if (tt === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (tt is CompletedExceptionally) {
        val e = tt.cause
        // Only a timeout raised for this very coroutine is swallowed; other exceptions, including
        // timeouts of outer scopes, propagate.
        if (e !is TimeoutCancellationException || e.coroutine !== this) {
            throw e
        }
        // A failure of the block itself wins over the timeout.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return tt.unboxState()
}
