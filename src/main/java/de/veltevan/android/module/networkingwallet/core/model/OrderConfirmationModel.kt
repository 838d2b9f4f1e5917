/*
 * Holds the two identifiers of a confirmed order, cardID and tokenID, both non-null.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class OrderConfirmationModel(
    val cardID: String,
    val tokenID: String
)
