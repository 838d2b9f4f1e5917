/*
 * Immutable pair of an Int resultat and a String pruefungHinweis.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class CheckVersionResponseModel(
    val resultat: Int,
    val pruefungHinweis: String
)
