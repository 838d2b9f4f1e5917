/*
 * Holds an integer resultat and optional pruefungHinweis text, without extending
 * ResolvingResponse.
 */
package de.veltevan.android.module.datasource.omb.model

data class CheckVersionResponse(
    val resultat: Int,
    val pruefungHinweis: String?
)
