/*
 * Carries version and bundleId strings plus numeric family and operatingSystem values.
 */
package de.veltevan.android.module.datasource.omb.model

data class CheckVersionRequest(
    val version: String,
    val bundleId: String,
    val family: Long,
    val operatingSystem: Long
)
