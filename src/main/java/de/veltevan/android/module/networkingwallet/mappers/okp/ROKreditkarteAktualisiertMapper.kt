/*
 * Converts UpdatedCard responses into CreditcardUpdateModel objects, singly or as a list,
 * formatting the expiry date with DateUtils.dateToString.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.creditcard.UpdatedCard
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel
import de.veltevan.android.module.networkingwallet.util.DateUtils

internal object ROKreditkarteAktualisiertMapper {
    fun map(creditcardUpdate: UpdatedCard): CreditcardUpdateModel {
        // Null fields become empty strings and a missing wurdeAktualisiert becomes false, so
        // isUpdated is only true when the response says so.
        return CreditcardUpdateModel(
            id = creditcardUpdate.id ?: "",
            cardnumber = creditcardUpdate.kreditkartenNummer ?: "",
            expiryDate = DateUtils.dateToString(creditcardUpdate.ablaufdatum) ?: "",
            imageUrl = creditcardUpdate.kartenImageUrl ?: "",
            isUpdated = creditcardUpdate.wurdeAktualisiert ?: false
        )
    }

    fun mapList(list: List<UpdatedCard>): List<CreditcardUpdateModel> {
        return list.map { map(it) }
    }
}
