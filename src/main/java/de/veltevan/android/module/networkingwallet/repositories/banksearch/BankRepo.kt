/*
 * Bank repository that returns its service configuration and forwards both bank queries to a
 * BankDatasource, changing neither the arguments nor the results. By default that source is a
 * BankDatasourceImpl built from the configuration's build type, so a single configuration drives
 * both.
 */
package de.veltevan.android.module.networkingwallet.repositories.banksearch

import io.reactivex.Single
import de.veltevan.android.module.networkingwallet.core.datasources.BankDatasource
import de.veltevan.android.module.networkingwallet.core.model.BankModel
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.repositories.BankRepository

class BankRepo(
	private val serviceConfiguration: ServiceConfiguration,
	private val bankDatasource: BankDatasource = BankDatasourceImpl(serviceConfiguration.buildType),
) : BankRepository {
	override fun getServiceConfiguration() = serviceConfiguration

	override fun getAllBanks(): Single<List<BankModel>> = bankDatasource.getAllBanks()

	override fun getBankInfo(
		blz: String?,
		rzb: String?,
		bankName: String?,
		city: String?,
	): Single<List<BankModel>> = bankDatasource.getBankInfo(blz, rzb, bankName, city)
}
