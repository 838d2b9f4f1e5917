/*
 * Checks whether the stored non-credit payment cards support AppPayment and records the progress
 * as a CheckState in preferences. doWork stores RUNNING first, loads the cards from
 * cloudPayManager and asks cpTransactionHandler about each eligible card. It writes each answer
 * back onto the card and persists it with updateCard. The finally block stores the outcome:
 * CHECKED_AND_CONFIRMED with no cards, CHECKED_NEED_UPDATE if any checked card lacks support,
 * CHECKED_NEED_CONFIRMATION otherwise, and RETRY_CHECK on failure. Every path returns success, so
 * a failed check is signalled only through the stored state, not through WorkManager retries.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.payment.card.CpTransactionHandler
import app.payment.remote.CloudPayManager
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource

class RemotePaymentCardVersionCheckWorker(
    context: Context,
    workerParams: WorkerParameters,
    private var cloudPayManager: CloudPayManager,
    private var cpApplicationController: CpApplicationController,
    private var cpTransactionHandler: CpTransactionHandler,
    private var preferenceService: AppPreferencesDataSource
) : Worker(context, workerParams) {

    /**
     * Used when only context and parameters are available; it builds fresh collaborators and takes
     * the controller from getInstance.
     */
    constructor(context: Context, workerParams: WorkerParameters) : this(
        context,
        workerParams,
        CloudPayManager(),
        CpApplicationController.getInstance(),
        CpTransactionHandler(),
        AppPreferencesDataSource(context)
    )

    override fun doWork(): Result {
        NordaRex.log("RemotePaymentCardVersionCheckWorker - doWork() started to check AppPayment cards version")

        // RUNNING is stored before any card access, so readers can tell a check is in progress.
        var checkState = AppPreferencesDataSource.CheckState.RUNNING
        preferenceService.setAppPaymentCardsCheckState(checkState)

        try {
            val activatedCards = cloudPayManager.getCards(false)
                .filter{ !it.isCreditCard }
            // With no non-credit cards there is nothing to check. The finally block still runs
            // after this return and stores the same state again.
            if (activatedCards.isEmpty()) {
                checkState = AppPreferencesDataSource.CheckState.CHECKED_AND_CONFIRMED
                preferenceService.setAppPaymentCardsCheckState(checkState)
                return Result.success()
            }

            var needUpdate = false
            for (card in activatedCards) {
                // Only cards activated from HCE and not marked for deletion are queried; any other
                // card is just logged and leaves needUpdate unchanged.
                if (card.isActivatedFromHCE && !card.isToBeDeleted && !card.isCreditCard) {
                    val appPaymentSupported: Boolean = cpTransactionHandler.isPaymentCardSupportingAppPayment2(card.cardId)
                    NordaRex.log("RemotePaymentCardVersionCheckWorker - PaymentCard ${card.cardId} supports AppPayment == $appPaymentSupported")
                    if (!appPaymentSupported)
                        needUpdate = true
                    card.isSupportingAppPayment = appPaymentSupported
                    cloudPayManager.updateCard(card)
                } else
                    NordaRex.log("RemotePaymentCardVersionCheckWorker - No check! PaymentCard ${card.cardId} is either not activated or marked to be deleted!")
            }

            // Example: with two checked cards, one supported and one not, needUpdate is true and
            // the state becomes CHECKED_NEED_UPDATE. If both are supported, it becomes
            // CHECKED_NEED_CONFIRMATION.
            checkState = if (needUpdate) {
                AppPreferencesDataSource.CheckState.CHECKED_NEED_UPDATE
            } else {
                AppPreferencesDataSource.CheckState.CHECKED_NEED_CONFIRMATION
            }

            NordaRex.log("RemotePaymentCardVersionCheckWorker - All girocards were checked for AppPayment support, they need to be updated == $needUpdate")

        } catch (e: Exception) {
            NordaRex.log("RemotePaymentCardVersionCheckWorker - Failed to check for AppPayment cards version because $e")
            checkState = AppPreferencesDataSource.CheckState.RETRY_CHECK
            // Returning success here still runs the finally block, which persists RETRY_CHECK.
            return Result.success()
        } finally {
            // never leave the stored state at RUNNING
            if (checkState == AppPreferencesDataSource.CheckState.RUNNING) {
                // This applies when a Throwable that is not an Exception escapes the try: the
                // catch is skipped and the state would otherwise still be RUNNING.
                checkState = AppPreferencesDataSource.CheckState.RETRY_CHECK
            }
            // Runs on every exit path, including both early returns, so the stored state always
            // matches the last value of checkState.
            preferenceService.setAppPaymentCardsCheckState(checkState)
        }

        return Result.success()
    }


}
