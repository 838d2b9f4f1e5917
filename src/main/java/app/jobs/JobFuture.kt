/*
 * Bridges a coroutine job to a ListenableFuture: callers complete it through setResult, and when
 * the job ends, a cancellation cancels the future while any other failure is unwrapped into it.
 */
package app.jobs

import androidx.work.impl.utils.futures.SettableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job as u1_2
import com.google.common.util.concurrent.ListenableFuture

/**
 * Settable future that is completed, failed or cancelled along with the given coroutine job.
 */
class JobFuture<R>(
    private val job: u1_2,
    private val underlying: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> by underlying {

    init {
        job.invokeOnCompletion { cause ->
            if (cause == null) {
                // Normal job completion requires setResult to have run first; otherwise require
                // throws IllegalArgumentException.
                require(underlying.isDone)
            } else if (cause is CancellationException) {
                underlying.cancel(true)
            } else {
                underlying.setException(cause.cause ?: cause)
            }
        }
    }

    fun setResult(result: R) {
        underlying.set(result)
    }
}
