package de.evtavo.android.vrwallet_module.data.model

/**
 * Error body of the payment server. messageId is the server's error code (see
 * getErrorByErrorMessageId); it is null when the body carries none.
 */
data class ErrorMessage(
    val messageId: String? = null
)
