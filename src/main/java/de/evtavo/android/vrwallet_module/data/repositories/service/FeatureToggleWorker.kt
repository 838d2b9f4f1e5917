/*
 * Runs one background job that waits for the feature flag client Completable from getCpClient and
 * turns its outcome into a WorkManager result. doWork subscribes on the io scheduler and observes
 * on the main scheduler. It then blocks its own thread on a one-shot latch until onComplete or
 * onError writes the shared result field and counts the latch down. On completion it also sends
 * GLOBAL_INTENT as a local broadcast with the feature-toggle-changed extra, so in-process
 * receivers can refresh what they show.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service

import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.observers.DisposableCompletableObserver
import app.payment.remote.CardSdkProvider
import app.payment.remote.FeatureFlagFactory
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider
import java.util.concurrent.CountDownLatch
import util.Log2

class FeatureToggleWorker @JvmOverloads constructor(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider = AppSchedulers(),
    private val preferenceService: AppPreferencesDataSource = AppPreferencesDataSource(context),
    private val featureFlagRepository: CardSdkProvider = FeatureFlagFactory.create(preferenceService),
    private val countDownLatch: CountDownLatch = CountDownLatch(1),
    private var result: Result = Result.failure(),
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {


    override fun doWork(): Result {
        Log2.logVerbose(TAG, "RetrieveFeatureToggles doWork() started")

        val d = featureFlagRepository
            .getCpClient()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    Log2.logVerbose(TAG, "Retrieving feature toggles completed")
                    Intent(GLOBAL_INTENT).apply {
                        putExtra(GLOBAL_INTENT_FEATURE_TOGGLE_CHANGED, true)
                    }.let {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(it)
                    }
                    // The result is assigned before countDown, and the latch guarantees the thread
                    // returning from await sees the new value. Swapping the two lines could return
                    // the stale failure.
                    result = Result.success()
                    countDownLatch.countDown()
                }

                override fun onError(e: Throwable) {
                    Log2.logDebug(TAG, "Retrieving feature toggles failed. Message: ${e.message}")
                    result = Result.failure()
                    countDownLatch.countDown()
                }
            })

        try {
            // The callbacks are delivered on the main scheduler, so this wait only ends if the
            // main thread is free to run them.
            countDownLatch.await()
        } catch (e: InterruptedException) {
            Log2.logVerbose(TAG, "RetrieveFeatureToggle await call failed: ${e.message}")
            NordaRex.log(
                "$TAG: Worker didn't wait for retrieveFeatureToggles Result"
            )
            // If interrupted, the job reports failure even though the subscription may still be
            // running.
            result = Result.failure()
        }
        // Disposing after the wait cancels a still-pending request in the interrupted case. After
        // a normal completion it has no further effect.
        d.dispose()

        return result
    }

    companion object {
        private const val TAG = "FeatureToggleWorker"
        const val GLOBAL_INTENT = "card_overview_update"
        const val GLOBAL_INTENT_FEATURE_TOGGLE_CHANGED = "availableFeaturesChanged"
    }
}
