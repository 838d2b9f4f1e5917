/*
 * Supplies RxJava schedulers for I/O, computation and main-thread work, so each implementation
 * decides which threads run them.
 */
package de.evtavo.android.vrwallet_module.data.datasources;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler getIoScheduler();

    Scheduler getComputationScheduler();

    Scheduler getMainScheduler();
}
