/*
 * Supplies the RxJava schedulers behind SchedulerProvider: the shared I/O and computation pools,
 * and the Android main-thread scheduler for UI work.
 */
package de.evtavo.android.vrwallet_module.data.datasources

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulers : SchedulerProvider {
    override fun getIoScheduler(): Scheduler =
        Schedulers.io()
    override fun getComputationScheduler(): Scheduler =
        Schedulers.computation()
    override fun getMainScheduler(): Scheduler =
        AndroidSchedulers.mainThread()
}
