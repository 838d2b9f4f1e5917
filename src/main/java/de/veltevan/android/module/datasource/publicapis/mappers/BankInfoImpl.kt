package de.veltevan.android.module.datasource.publicapis.mappers

import de.veltevan.android.module.datasource.publicapis.api.model.BankInfo
import bankdata.BankInfoSource

/**
 * Each field is read once at construction; null source values become an empty string, an empty map
 * or false, so BankInfo exposes no nulls.
 */
class BankInfoImpl(
    val bank: BankInfoSource,
    override val bankleitzahl: String = bank.bankleitzahl() ?: "",
    override val bankname: String = bank.bankname() ?: "",
    override val bic: String = bank.bic() ?: "",
    override val domain: String = bank.domain() ?: "",
    override val rzbk: String = bank.rzbk() ?: "",
    override val marken: Map<String, String> = bank.marken() ?: emptyMap(),
    override val ort: String = bank.ort() ?: "",
    override val stage: String = bank.stage() ?: "",
    override val wurdeMigriert: Boolean = bank.wurdeMigriert() ?: false
) : BankInfo
