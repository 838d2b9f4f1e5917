/*
 * Immutable card record whose data-class equality compares all five fields, including isUpdated.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class CreditcardUpdateModel(
    val id: String,
    val cardnumber: String,
    val expiryDate: String,
    val imageUrl: String,
    val isUpdated: Boolean,
)
