/*
 * Wraps each BankInfoSource in a BankInfoImpl, which copies its fields and replaces nulls with
 * empty or false defaults; mapList keeps the list order.
 */
package de.veltevan.android.module.datasource.publicapis.mappers

import de.veltevan.android.module.datasource.publicapis.api.model.BankInfo
import bankdata.BankInfoSource

object ROBankInfoMapper {
    fun map(bankInfo: BankInfoSource): BankInfo {
        return BankInfoImpl(bankInfo)
    }

    fun mapList(list: List<BankInfoSource>): List<BankInfo> {
        return list.map { map(it) }
    }
}
