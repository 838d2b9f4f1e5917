/*
 * Holds one payment as an immutable record, with every field, amount and dateOfTransaction
 * included, kept as unparsed String text.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class PaymentModel(
    val dateOfTransaction: String,
    val amount: String,
    val shop: String,
    val location: String,
    val currency: String,
    val transactionType: String,
    val trxNumber: String,
    val terminalID: String,
    val result: String
)
