package de.evtavo.android.vrwallet_module.data.datasources;

import bb.q_2;

/**
 * Lets callers pick where work runs by role, without fixing a concrete implementation.
 */
public interface SchedulerProvider {

    q_2 getIoScheduler();

    q_2 getComputationScheduler();

    q_2 getMainScheduler();
}
