/*
 * Holds the vrnetkey and PIN passed to LoginDatasource.meldeUserAn.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class Anmeldung2FARequestModel(
    val vrnetkey: String,
    val pin: String
)
