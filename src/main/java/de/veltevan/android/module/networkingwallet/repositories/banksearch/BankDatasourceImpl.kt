/*
 * Bank search data source that calls the public BankSearchApi and converts its results into
 * BankModel lists with ROBankInfoMapper. By default the API comes from PublicApisModuleImpl,
 * configured with the build type, and callers can replace it through the constructor.
 */
package de.veltevan.android.module.networkingwallet.repositories.banksearch

import io.reactivex.Single
import de.veltevan.android.module.datasource.publicapis.api.banksearch.BankSearchApi
import de.veltevan.android.module.datasource.publicapis.di.PublicApisModuleImpl
import de.veltevan.android.module.networkingwallet.core.datasources.BankDatasource
import de.veltevan.android.module.networkingwallet.core.model.BankModel
import de.veltevan.android.module.networkingwallet.mappers.ROBankInfoMapper

class BankDatasourceImpl(
	private val buildType: String,
	private val api: BankSearchApi = PublicApisModuleImpl().getBankSearchApi(BankRepoConfig(buildType)),
) : BankDatasource {
	override fun getAllBanks(): Single<List<BankModel>> = api.getAllBanks().map(ROBankInfoMapper::mapList)

	/**
	 * All four filters are passed through unchanged, nulls included, so any filtering happens in
	 * the API call.
	 */
	override fun getBankInfo(
		blz: String?,
		rzb: String?,
		bankName: String?,
		city: String?,
	): Single<List<BankModel>> = api.getBankInfo(blz, rzb, bankName, city).map(ROBankInfoMapper::mapList)
}
