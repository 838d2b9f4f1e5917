/*
 * Immutable value holder for one bank's fields, with brand as a string-to-string map.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class BankModel(
    val bankCode: String,
    val bankName: String,
    val bic: String,
    val domain: String,
    val rzbk: String,
    val brand: Map<String, String>,
    val city: String,
    val stage: String,
    val isOkpBank: Boolean
)
