/*
 * Returned by LoginDatasource.getBankData; neither field may be null.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class BankDataResponseModel(
    val rzbk: String,
    val ikesaDigitKarte: Boolean,
)
