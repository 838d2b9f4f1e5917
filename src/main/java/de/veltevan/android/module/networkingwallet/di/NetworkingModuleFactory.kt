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
	 * Every property getter below builds a new repository on each access. Nothing is cached, so
	 * two reads of the same property return different instances.
	 */
	operator fun invoke(isOKPEnabled: Boolean, config: ServiceConfiguration): NetworkingModule {
		return object : NetworkingModule {
			/**
			 * Returns the config passed in, and the repositories below read it through this
			 * property.
			 */
			override val configuration: ServiceConfiguration
				get() = config
			/**
			 * isOKPEnabled reaches only the account, creditcard, girocard and login repositories.
			 */
			override val accountRepository: AccountRepository
				get() = AccountRepo(isOKPEnabled, configuration)
			override val bankRepository: BankRepository
				get() = BankRepo(configuration)
			override val checkVersionRepository: CheckVersionRepository
				get() = CheckVersionRepo(configuration)
			override val creditcardRepository: CreditcardRepository
				get() = CreditcardRepo(isOKPEnabled, configuration)
			override val girocardRepository: GirocardRepository
				get() = GirocardRepo(isOKPEnabled, configuration)
			/**
			 * IKESARepo and PaydirectRepo take neither the isOKPEnabled flag nor the
			 * configuration.
			 */
			override val IKESARepository: IKESARepository
				get() = IKESARepo()
			override val loginRepository: LoginRepository
				get() = LoginRepo(isOKPEnabled, configuration)
			override val paydirectRepository: PaydirectRepository
				get() = PaydirectRepo()
		}
	}
}
