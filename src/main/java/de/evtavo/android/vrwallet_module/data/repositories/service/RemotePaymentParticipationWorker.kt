/*
 * Looks up whether the user's bank takes part in remote payment and stores the bank's
 * participation value in preferences. doWork reads the bank code from the input data and
 * subscribes to the repository's isRemotePaymentActivatedFor Single. It then blocks on a one-shot
 * latch until onSuccess or onError writes the shared result field. On success it saves
 * teilnahmekennzeichen and sends the same local broadcast action and extra that
 * FeatureToggleWorker uses, so the same receivers react. On error the previously stored value
 * stays untouched.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service

import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import nordarex.NordaRex
import de.veltevan.android.module.networkingwallet.core.model.PaydirektBankResponseModel
import de.veltevan.android.module.networkingwallet.core.repositories.PaydirectRepository
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler
import app.payment.remote.NetworkingModuleProvider
import java.util.concurrent.CountDownLatch
import util.Log2
import config.AppConfig

class RemotePaymentParticipationWorker @JvmOverloads constructor(
    private val context: Context,
    private val preferenceService: AppPreferencesDataSource = AppPreferencesDataSource(context),
    private val publicService: PaydirectRepository = NetworkingModuleProvider.createNetworkingModule(
        AppConfig.getBridge(),
        preferenceService
    ).paydirectRepository,
    private val countDownLatch: CountDownLatch = CountDownLatch(1),
    private var result: Result = Result.failure(),
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {


    override fun doWork(): Result {
        Log2.logVerbose(TAG, "RetrieveRemotePaymentParticipation doWork() started")

        // fetch remote payment participation info

        val bankCode = inputData.getString("bankCodeForRemotePaymentParticipation")
        // Without a bank code no request is made, the latch is never awaited and the initial
        // result is returned, which is failure by default.
        if (bankCode != null) {
            NordaRex.log(
                "$TAG: RemotePayment request for user bank: $bankCode"
            )
            // No schedulers are set, so the callbacks run on whatever thread the Single signals
            // on. If it signals synchronously, the latch is already released when await is
            // reached.
            val d: Disposable? =
            publicService
                .isRemotePaymentActivatedFor(bankCode)
                .subscribeWith(object : DisposableSingleObserver<PaydirektBankResponseModel>() {
                    override fun onSuccess(isRemotePaymentActivatedResponse: PaydirektBankResponseModel) {
                        val teilnahmekennzeichen = isRemotePaymentActivatedResponse.teilnahmekennzeichen
                        NordaRex.log(
                            "$TAG: RemotePayment is activated for user bank: $teilnahmekennzeichen"
                        )
                        // The value is stored as the response gives it.
                        preferenceService.setRemotePaymentActivatedForUserBank(
                            teilnahmekennzeichen
                        )
                        Intent(GLOBAL_INTENT).apply {
                            putExtra(GLOBAL_INTENT_FEATURE_TOGGLE_CHANGED, true)
                        }.let {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(it)
                        }
                        // The result is written before countDown, so the waiting thread reads the
                        // updated value after await returns.
                        result = Result.success()
                        countDownLatch.countDown()
                    }

                    override fun onError(e: Throwable) {
                        ErrorHandler.handleError(this::class.java.simpleName, e)

                        NordaRex.log(
                            "$TAG: RemotePaymentParticipationCheck fallback failed, keeping old value. Message: ${e.message}"
                        )
                        // Only the job result changes here; the stored participation value keeps
                        // its last successful value.
                        result = Result.failure()
                        countDownLatch.countDown()
                    }
                })

            try {
                countDownLatch.await()
            } catch (e: InterruptedException) {
                Log2.logVerbose(
                    "FeatureToggleWorker",
                    "RetrieveRemotePaymentParticipation await call failed: ${e.message}"
                )
                NordaRex.log(
                    "$TAG: Worker didn't wait for retrieveRemotePaymentParticipation Result"
                )
                // An interrupted wait reports failure even if the request later succeeds and
                // updates preferences.
                result = Result.failure()
            }
            // The safe call is used because d is declared nullable; disposing cancels a request
            // still pending after an interrupt.
            d?.dispose()
        }
        return result
    }

    companion object {
        private const val TAG = "RemotePaymentParticipationWorker"
        const val GLOBAL_INTENT = "card_overview_update"
        const val GLOBAL_INTENT_FEATURE_TOGGLE_CHANGED = "availableFeaturesChanged"
    }
}
