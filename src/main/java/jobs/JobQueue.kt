package jobs

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs jobs one after another on a single worker thread named after the queue, in the order they
 * were enqueued, so no two jobs ever run at the same time. start() creates the worker thread.
 */
class JobQueue(private val name: String) {

    @Volatile
    private var worker: ExecutorService? = null

    private val jobCount = AtomicLong()

    /**
     * Starting a queue that already runs keeps its worker.
     */
    @Synchronized
    fun start() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name) }
        }
    }

    fun isStarted(): Boolean = worker != null

    /**
     * Hands the job to the worker thread and returns at once. The job receives this queue and its
     * running number, counted from 1.
     */
    fun enqueue(job: (JobQueue, Long) -> Unit) {
        val current = worker ?: throw IllegalStateException("JobQueue $name is not started")
        val number = jobCount.incrementAndGet()
        current.execute { job(this, number) }
    }
}
