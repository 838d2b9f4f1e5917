package de.veltevan.android.module.datasource.publicapis.mappers

import de.veltevan.android.module.datasource.publicapis.api.model.BankInfo
import bankdata.BankInfoSource

/**
 * Each field is read once at construction; null source values become an empty string, an empty map
 * or false, so BankInfo exposes no nulls. BankInfo is a Java interface, so its getters are
 * overridden as functions.
 */
class BankInfoImpl(
    val bank: BankInfoSource,
    private val bankleitzahl: String = bank.bankleitzahl() ?: "",
    private val bankname: String = bank.bankname() ?: "",
    private val bic: String = bank.bic() ?: "",
    private val domain: String = bank.domain() ?: "",
    private val rzbk: String = bank.rzbk() ?: "",
    private val marken: Map<String, String> = bank.marken() ?: emptyMap(),
    private val ort: String = bank.ort() ?: "",
    private val stage: String = bank.stage() ?: "",
    private val wurdeMigriert: Boolean = bank.wurdeMigriert() ?: false
) : BankInfo {
    override fun getBankleitzahl() = bankleitzahl
    override fun getBankname() = bankname
    override fun getBic() = bic
    override fun getDomain() = domain
    override fun getRzbk() = rzbk
    override fun getMarken() = marken
    override fun getOrt() = ort
    override fun getStage() = stage
    override fun getWurdeMigriert() = wurdeMigriert
}
