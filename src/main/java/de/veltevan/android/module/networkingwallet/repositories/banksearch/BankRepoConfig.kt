/*
 * Adapts a build type string to BankSearchApiConfig, and getBuildType returns it unchanged.
 */
package de.veltevan.android.module.networkingwallet.repositories.banksearch

import de.veltevan.android.module.datasource.publicapis.api.banksearch.BankSearchApiConfig

internal class BankRepoConfig(private val buildType: String) : BankSearchApiConfig {
    override fun getBuildType() = buildType
}
