/*
 * Turns credit card update results from the API into core models, singly or as a list.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.CreditcardUpdate
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel

object OMBCreditcardUpdateMapper {
    /**
     * Null strings become "" and a missing isUpdated flag counts as false, so callers cannot tell
     * an absent flag from an explicit false.
     */
    fun map(creditcardUpdate: CreditcardUpdate) = CreditcardUpdateModel(
        id = creditcardUpdate.id.orEmpty(),
        cardnumber = creditcardUpdate.cardnumber.orEmpty(),
        expiryDate = creditcardUpdate.expiryDate.orEmpty(),
        imageUrl = creditcardUpdate.imageUrl.orEmpty(),
        isUpdated = creditcardUpdate.isUpdated ?: false
    )

    fun mapList(list: List<CreditcardUpdate>) = list.map { map(it) }
}
