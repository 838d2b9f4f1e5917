/*
 * Unwraps the aktualisierteKarten list of an UpdatedCards response and hands it to
 * ROKreditkarteAktualisiertMapper.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.creditcard.UpdatedCards
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel

internal object ROKreditkartenAktualisiertMapper {
    fun map(creditcardUpdate: UpdatedCards): List<CreditcardUpdateModel> {
        // A null list is treated as empty, giving an empty result.
        return ROKreditkarteAktualisiertMapper.mapList(creditcardUpdate.aktualisierteKarten.orEmpty())
    }
}
