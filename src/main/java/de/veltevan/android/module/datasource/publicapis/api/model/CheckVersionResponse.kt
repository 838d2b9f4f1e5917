/*
 * Immutable checkVersion result: an Int resultat and an optional pruefungHinweis.
 */
package de.veltevan.android.module.datasource.publicapis.api.model

data class CheckVersionResponse(
    val resultat: Int,
    val pruefungHinweis: String?,
)
