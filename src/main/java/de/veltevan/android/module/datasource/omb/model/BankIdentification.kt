/*
 * Immutable record of bank identifiers and three name fields, all seven nullable.
 */
package de.veltevan.android.module.datasource.omb.model

data class BankIdentification(
    val rzbk: String?,
    val rzid: String?,
    val blz: String?,
    val bic: String?,
    val bankname: String?,
    val bankname1: String?,
    val bankname2: String?
)
