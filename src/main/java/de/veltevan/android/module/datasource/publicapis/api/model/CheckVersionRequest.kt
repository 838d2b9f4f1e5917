/*
 * Immutable holder of the four values passed to VersionCheckApi.checkVersion.
 */
package de.veltevan.android.module.datasource.publicapis.api.model

data class CheckVersionRequest(
    val version: String,
    val bundleId: String,
    val family: Long,
    val operatingSystem: Long,
)
