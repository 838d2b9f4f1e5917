/*
 * Wraps a CPClient secure store behind a JobQueue, so every read, store and remove runs as a
 * queued job. Each method starts the queue and fetches the client from CpApplicationController on
 * first use. readData blocks its caller until its job has completed. storeData and removeData
 * return at once and pass their result to an optional callback from inside the job.
 */
package de.evtavo.android.vrwallet_module.data.datasources

import com.melnerio.android.cpclient.CPClient

import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils

import jobs.JobQueue

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

import nordarex.NordaRex

open class SecureStorageManager {
    private lateinit var storage : CPClient

    private val queue = JobQueue("JobQueue")

    /**
     * Must run before anything is enqueued, because every job reads the lateinit storage field
     * that is set here.
     */
    private fun connect() {
        queue.start()
        storage = CpApplicationController.getInstance().runningCpClient2
    }

    open fun readData(key: String) : String {
        return runBlocking {
            // Completed by the queued job; await suspends inside runBlocking, so the calling
            // thread stays blocked until the job has run.
            val deferredValue = CompletableDeferred<String>()
            if (!queue.isStarted()) {
                connect()
            }
            queue.enqueue {
                    _, _ ->
                val clientId = storage.getClientId()
                val jobResult = storage.retrieveSecureData(key, clientId)
                // The stored bytes are decoded as UTF-8, which mirrors storeData encoding the
                // string as UTF-8.
                deferredValue.complete(FormatUtils.bytesToUtf8String(jobResult))
            }
            // Warten, bis die Coroutine fertig ist
            deferredValue.await()
        } as String
    }

    open fun removeData(key: String, callback: ((Boolean) -> Unit)?) {
        if (!queue.isStarted()) {
            connect()
        }
        queue.enqueue {
                _, _ ->
            val removeResult = storage.removeSecureData(key)
            if (!removeResult) {
                NordaRex.log("SecureStorage - Removing from secure storage failed for key '$key'")
            }
            // Invoked inside the queued job, not on the caller's thread. It receives false only
            // after the failure has been logged.
            callback?.invoke(removeResult)
        }
    }

    open fun storeData(key: String, data: String, callback: ((Boolean) -> Unit)?) {
        if (!queue.isStarted()) {
            connect()
        }
        queue.enqueue {
                _, _ ->
            val clientId = storage.getClientId()
            // Entries are stored under the key together with the client id, the same pair readData
            // uses to retrieve them, while removeData passes only the key.
            val isSaved = storage.storeSecureData(key, FormatUtils.stringToUtf8Bytes(data), clientId)
            if (!isSaved) {
                NordaRex.log("SecureStorage - Store in secure storage failed for key '$key'")
            }
            callback?.invoke(isSaved)
        }
    }
}
