/*
 * Wraps the transaction ID produced when a card order is prepared.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class TransactionModel(val transactionID: String)
