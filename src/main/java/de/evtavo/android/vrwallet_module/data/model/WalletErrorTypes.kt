/*
 * Maps remote error codes to WalletErrorType constants and fills the shared dynamic text slot on a
 * constant.
 */
package de.evtavo.android.vrwallet_module.data.model

/**
 * Matching is by exact string. "13" and "51" both give the limit entry, and any unlisted string
 * gives TECHNICAL_ERROR.
 */
fun getErrorByErrorMessageId(errorMessageId: String) = when (errorMessageId) {
    "5" -> WalletErrorType.REMOTE_PAYMENT_DENIED_CARD_DENIED_05
    "13" -> WalletErrorType.REMOTE_PAYMENT_DENIED_LIMIT_13_51
    "15" -> WalletErrorType.REMOTE_PAYMENT_DENIED_CREDIT_CARD_NOT_SUPPORTED_15
    "30" -> WalletErrorType.REMOTE_PAYMENT_DENIED_FORMAT_30
    "33" -> WalletErrorType.REMOTE_PAYMENT_DENIED_CARD_EXPIRED_33
    "51" -> WalletErrorType.REMOTE_PAYMENT_DENIED_LIMIT_13_51
    "57" -> WalletErrorType.REMOTE_PAYMENT_DENIED_NO_AUTHORIZATION_57
    "62" -> WalletErrorType.REMOTE_PAYMENT_DENIED_CARD_SUSPENDED_62
    "101" -> WalletErrorType.REMOTE_PAYMENT_DENIED_PAYMENT_NOT_AVAILABLE_101
    "102" -> WalletErrorType.REMOTE_PAYMENT_TECHNICAL_ERROR_102
    "103" -> WalletErrorType.BESTELLUNG_TAN_REMOTE_ERROR_103
    "104" -> WalletErrorType.WIEDERHERSTELLUNG_TAN_REMOTE_ERROR_104
    "105" -> WalletErrorType.DIGITALISIERUNG_TAN_REMOTE_ERROR_105
    else -> WalletErrorType.TECHNICAL_ERROR
}

/**
 * Writes into the enum constant itself and returns that same instance, so the text stays visible
 * to every holder of the constant until it is overwritten.
 */
fun WalletErrorType.setExtraTextParameter(textParameter: String): WalletErrorType {
    this.extraTextParameter = textParameter
    return this
}
