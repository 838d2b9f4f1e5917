/*
 * Converts three kinds of server messages, the generic StatusMessage and the girocard and credit
 * card ErrorMessage types, into one StatusMessageModel so callers can handle them alike. Each list
 * method maps its entries with the matching single-item overload.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.ErrorMessage
import api.model.StatusMessage
import app.creditcard.ErrorMessage as CreditCardErrorMessage
import de.veltevan.android.module.networkingwallet.core.model.StatusMessageModel

internal object ROStatusMessageMapper {
    /**
     * A message with neither flag set maps to error and hint both false, and missing text or ID
     * become empty strings.
     */
    fun map(status: StatusMessage): StatusMessageModel = StatusMessageModel(
        message = status.message ?: "",
        messageID = status.messageID ?: "",
        error = status.error ?: false,
        hint = status.hint ?: false
    )

    /**
     * For error messages, fehler sets error and hinweis sets hint. Missing flags default to
     * false, and missing text or ID to empty strings.
     */
    fun map(error: ErrorMessage): StatusMessageModel = StatusMessageModel(
        message = error.text ?: "",
        messageID = error.id ?: "",
        error = error.fehler ?: false,
        hint = error.hinweis ?: false
    )

    /**
     * Same rules as the girocard ErrorMessage overload; it is a separate overload because the
     * credit card API has its own ErrorMessage type, imported under an alias.
     */
    fun map(error: CreditCardErrorMessage): StatusMessageModel = StatusMessageModel(
        message = error.text ?: "",
        messageID = error.id ?: "",
        error = error.fehler ?: false,
        hint = error.hinweis ?: false
    )

    /**
     * Empty input gives an empty list, and entry order is kept.
     */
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
