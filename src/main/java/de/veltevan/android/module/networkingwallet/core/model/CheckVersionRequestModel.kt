/*
 * Immutable request data; family is a required BigInteger, operatingSystem may be null.
 */
package de.veltevan.android.module.networkingwallet.core.model

import java.math.BigInteger

data class CheckVersionRequestModel(
    val version: String,
    val bundleId: String,
    val family: BigInteger,
    val operatingSystem: BigInteger?
)
