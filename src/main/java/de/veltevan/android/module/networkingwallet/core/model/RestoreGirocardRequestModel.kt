/*
 * Groups a nullable list of card models with an authMode that defaults to null.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class RestoreGirocardRequestModel(
    val cardList: List<RestoreGirocardModel>?,
    val authMode: String? = null
)
