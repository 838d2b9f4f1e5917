/*
 * Builds the personal-data response model from a logged-in bank user, which is imported under the
 * alias CASLoginPresenter.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import de.veltevan.android.module.networkingwallet.core.model.BankPersonenDatenResponseModel
import de.veltevan.android.module.networkingwallet.core.model.PersonModel

import auth.BankUser as CASLoginPresenter

internal object BankUserDataMapper {

    /**
     * The display name is the first and last name joined by one space, so "A" and "B" give "A B".
     * The person ID passes through unchanged.
     */
    fun map(bankUser: CASLoginPresenter) = BankPersonenDatenResponseModel(
        PersonModel(
            "${bankUser.firstName()} ${bankUser.lastName()}",
            bankUser.personId()
        )
    )
}
