/*
 * Wraps three different API error shapes into one ErrorResponseModel, each through its own
 * ROStatusMessageMapper list function.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.ErrorListResponse
import app.api.model.ErrorResponse

import app.creditcard.ErrorResponse as CreditCardErrorResponse

import de.veltevan.android.module.networkingwallet.core.model.ErrorResponseModel

object ROFehlerListeMapper {

    /**
     * The overload is chosen by argument type. In each overload a null message list becomes an
     * empty one, so the model always receives a list.
     */
    fun map(response: ErrorListResponse) = ErrorResponseModel(ROStatusMessageMapper.mapROStatusMessageList(response.statusMessageListe ?: listOf()))

    fun map(response: ErrorResponse) = ErrorResponseModel(ROStatusMessageMapper.mapROFehlerMeldungForGirocardList(response.meldungen ?: listOf()))

    /**
     * The girocard and credit card ErrorResponse types share a simple name, so the credit card
     * type is imported under an alias.
     */
    fun map(response: CreditCardErrorResponse) = ErrorResponseModel(ROStatusMessageMapper.mapROFehlermeldungForCreditcardList(response.meldungen ?: listOf()))
}
