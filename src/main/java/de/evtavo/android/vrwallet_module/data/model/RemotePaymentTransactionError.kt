package de.evtavo.android.vrwallet_module.data.model

/**
 * Reason and throwable of a failed remote payment transaction
 */
data class RemotePaymentTransactionError(
    val reason: ErrorCode2,
    val throwable: Throwable
)
