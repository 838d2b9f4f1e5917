/*
 * Assembles a NetworkingModule from an OKP flag and a ServiceConfiguration. Because of the invoke
 * operator, callers can write NetworkingModuleFactory(flag, config) as if calling a function. The
 * returned object captures both arguments, so they stay fixed for its lifetime. Its getters pass
 * them on to the repository constructors, each of which takes only the values it declares. Nothing
 * else is held, so the module itself has no mutable state.
 */
package de.veltevan.android.module.networkingwallet.di

import de.veltevan.android.module.networkingwallet.core.di.NetworkingModule
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.repositories.AccountRepository
import de.veltevan.android.module.networkingwallet.core.repositories.BankRepository
import de.veltevan.android.module.networkingwallet.core.repositories.CheckVersionRepository
import de.veltevan.android.module.networkingwallet.core.repositories.CreditcardRepository
import de.veltevan.android.module.networkingwallet.core.repositories.GirocardRepository
import de.veltevan.android.module.networkingwallet.core.repositories.IKESARepository
import de.veltevan.android.module.networkingwallet.core.repositories.LoginRepository
import de.veltevan.android.module.networkingwallet.core.repositories.PaydirectRepository
import de.veltevan.android.module.networkingwallet.repositories.account.AccountRepo
import de.veltevan.android.module.networkingwallet.repositories.banksearch.BankRepo
import de.veltevan.android.module.networkingwallet.repositories.checkversion.CheckVersionRepo
import de.veltevan.android.module.networkingwallet.repositories.creditcard.CreditcardRepo
import de.veltevan.android.module.networkingwallet.repositories.girocard.GirocardRepo
import de.veltevan.android.module.networkingwallet.repositories.ikesa.IKESARepo
import de.veltevan.android.module.networkingwallet.repositories.login.LoginRepo
import de.veltevan.android.module.networkingwallet.repositories.paydirect.PaydirectRepo

internal object NetworkingModuleFactory {

	/**
	 * Every getter below builds a new repository on each access. Nothing is cached, so
	 * two calls of the same getter return different instances.
	 */
	operator fun invoke(isOKPEnabled: Boolean, config: ServiceConfiguration): NetworkingModule {
		// The anonymous object keeps only the two captured parameters. Changing the flag or config
		// later means building a new module through this factory.
		return object : NetworkingModule {
			/**
			 * Returns the config passed in, and the repositories below get the same config.
			 */
			override fun getConfiguration(): ServiceConfiguration
				= config
			/**
			 * The flag goes only to AccountRepo, CreditcardRepo, GirocardRepo and LoginRepo.
			 * BankRepo and CheckVersionRepo receive just the config.
			 */
			override fun getAccountRepository(): AccountRepository
				= AccountRepo(isOKPEnabled, config)
			override fun getBankRepository(): BankRepository
				= BankRepo(config)
			override fun getCheckVersionRepository(): CheckVersionRepository
				= CheckVersionRepo(config)
			override fun getCreditcardRepository(): CreditcardRepository
				= CreditcardRepo(isOKPEnabled, config)
			override fun getGirocardRepository(): GirocardRepository
				= GirocardRepo(isOKPEnabled, config)
			/**
			 * IKESARepo is built with no arguments, so neither the flag nor the config reaches it
			 * from this factory.
			 */
			override fun getIKESARepository(): IKESARepository
				= IKESARepo()
			override fun getLoginRepository(): LoginRepository
				= LoginRepo(isOKPEnabled, config)
			/**
			 * PaydirectRepo also takes no arguments. Adding a configurable setting to it means
			 * changing this constructor call too.
			 */
			override fun getPaydirectRepository(): PaydirectRepository
				= PaydirectRepo()
		}
	}
}
