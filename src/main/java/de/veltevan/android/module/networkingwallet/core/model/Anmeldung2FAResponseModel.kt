/*
 * Result of LoginDatasource.meldeUserAn; tanVerfahren, hints and errors may be null, while the
 * other fields cannot be.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class Anmeldung2FAResponseModel(
    val is2FANotwendig: Boolean,
    val anmeldeZeitpunkt: String,
    val tanVerfahren: List<TanVerfahren2FAModel>?,
    val mobileCodeVerfuegbar: Boolean,
    val hints: String?,
    val errors: String?
)
