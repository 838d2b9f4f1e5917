package de.veltevan.android.module.networkingwallet.mappers.okp

import girocard.ErrorMessage
import app.api.model.StatusMessage
import creditcard.ErrorMessage as CreditCardErrorMessage
import de.veltevan.android.module.networkingwallet.core.model.StatusMessageModel

/**
 * Three source types share one model shape: app status messages, girocard error messages and
 * credit card error messages.
 */
internal object ROStatusMessageMapper {
    fun map(status: StatusMessage): StatusMessageModel = StatusMessageModel(
        message = status.message ?: "",
        id = status.messageID ?: "",
        isError = status.error ?: false,
        isHint = status.hint ?: false
    )

    /**
     * For error messages, fehler sets isError and hinweis sets isHint. Missing flags default to
     * false, and missing text or ID to empty strings.
     */
    fun map(error: ErrorMessage): StatusMessageModel = StatusMessageModel(
        message = error.text ?: "",
        id = error.id ?: "",
        isError = error.fehler ?: false,
        isHint = error.hinweis ?: false
    )

    fun map(error: CreditCardErrorMessage): StatusMessageModel = StatusMessageModel(
        message = error.text ?: "",
        id = error.id ?: "",
        isError = error.fehler ?: false,
        isHint = error.hinweis ?: false
    )

    fun mapROFehlerMeldungForGirocardList(list: List<ErrorMessage>): List<StatusMessageModel> {
        return list.map { map(it) }
    }

    fun mapROFehlermeldungForCreditcardList(list: List<CreditCardErrorMessage>): List<StatusMessageModel> {
        return list.map { map(it) }
    }

    fun mapROStatusMessageList(list: List<StatusMessage>): List<StatusMessageModel> {
        return list.map { map(it) }
    }
}
