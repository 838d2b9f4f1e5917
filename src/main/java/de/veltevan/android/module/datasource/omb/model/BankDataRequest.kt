/*
 * Bundles the optional rzbk and rzid values with a required resolution string.
 */
package de.veltevan.android.module.datasource.omb.model

data class BankDataRequest(
    val rzbk: String?,
    val rzid: String?,
    val resolution: String
)
