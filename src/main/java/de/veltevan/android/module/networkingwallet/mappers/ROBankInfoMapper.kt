/*
 * Copies API bank records field by field into BankModel, either singly or for a whole list.
 */
package de.veltevan.android.module.networkingwallet.mappers

import de.veltevan.android.module.datasource.publicapis.api.model.BankInfo
import de.veltevan.android.module.networkingwallet.core.model.BankModel

object ROBankInfoMapper {

    /**
     * Arguments are positional, so their order must match BankModel's constructor parameters.
     */
    fun map(bankInfo: BankInfo) = BankModel(
            bankInfo.bankleitzahl, bankInfo.bankname, bankInfo.bic,
            bankInfo.domain, bankInfo.rzbk, bankInfo.marken, bankInfo.ort, bankInfo.stage,
            bankInfo.wurdeMigriert
    )

    /**
     * Keeps list order and size, and an empty list gives an empty list.
     */
    fun mapList(list: List<BankInfo>) = list.map { map(it) }

}
