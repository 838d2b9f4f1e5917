/*
 * Pairs a name with a benutzerkennung, and both are required non-null Strings.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class PersonModel(
    val name: String,
    val benutzerkennung: String
)
