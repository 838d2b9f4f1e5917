/*
 * Account repository that returns its injected service configuration and performs logout. When
 * isOKPEnabled is true, logout completes at once without touching the data source. Otherwise it
 * delegates to an OMB account data source built from the same configuration.
 */
package de.veltevan.android.module.networkingwallet.repositories.account

import io.reactivex.Completable
import de.veltevan.android.module.networkingwallet.core.datasources.AccountDatasource
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.repositories.AccountRepository
import de.veltevan.android.module.networkingwallet.datasources.omb.account.OMBAccountDataSourceFactory

class AccountRepo(
	private val isOKPEnabled: Boolean,
	private val serviceConfiguration: ServiceConfiguration,
) : AccountRepository {
	override fun getServiceConfiguration() = serviceConfiguration

	/**
	 * Created at construction even when the OKP flag means logout never calls it.
	 */
	private val datasource: AccountDatasource = OMBAccountDataSourceFactory(serviceConfiguration)

	override fun logout(): Completable =
		if (isOKPEnabled) {
			Completable.complete()
		} else {
			datasource.logout()
		}
}
