/*
 * Wraps a single non-null PersonModel as the response's only field.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class BankPersonenDatenResponseModel(
    val person: PersonModel
)
