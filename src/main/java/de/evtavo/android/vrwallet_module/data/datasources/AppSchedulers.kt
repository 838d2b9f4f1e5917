package de.evtavo.android.vrwallet_module.data.datasources

import bb.q_2

/**
 * Each getter fetches its scheduler again on every access instead of caching it.
 */
class AppSchedulers : SchedulerProvider {
    override val io: q_2
        get() = vb.a_2.b()
    override val computation: q_2
        get() = vb.a_2.a()
    override val main: q_2
        get() = db.a_2.a()
}
