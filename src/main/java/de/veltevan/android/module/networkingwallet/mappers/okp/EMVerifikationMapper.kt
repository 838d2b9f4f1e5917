/*
 * Turns a verification method code string into the API's VerificationMethod.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.VerificationMethod

internal object EMVerifikationMapper {

    /**
     * Code 1 is CDCVM and 2 is ONLINEPIN. Null or any other number goes to fromValue, and
     * non-numeric text makes toInt throw.
     */
    fun map(verificationMethod: String?): VerificationMethod =
        when (verificationMethod?.toInt()) {
            1 -> VerificationMethod.CDCVM
            2 -> VerificationMethod.ONLINEPIN
            else -> VerificationMethod.fromValue(verificationMethod)
        }
}
