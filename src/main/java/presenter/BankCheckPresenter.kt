package presenter

import app.payment.remote.NetworkingModuleProvider
import app.ui.SubscriptionHolder
import config.AppConfig
import de.evtavo.android.vrwallet_module.R
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.data.datasources.BlzFormatter
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider
import de.evtavo.android.vrwallet_module.ui.login.BankCheckActivity
import de.veltevan.android.module.networkingwallet.core.model.BankModel
import de.veltevan.android.module.networkingwallet.core.repositories.BankRepository
import util.Log2

/**
 * Looks up the bank of an entered bank code. A known bank is stored as the user's bank and the
 * login follows; an unknown code or a failed request is shown as an error on the form.
 */
class BankCheckPresenter(
    private val activity: BankCheckActivity,
    private val preferenceService: AppPreferencesDataSource = AppPreferencesDataSource(activity),
    private val schedulerProvider: SchedulerProvider = AppSchedulers(),
    private val bankRepository: BankRepository = NetworkingModuleProvider
        .createNetworkingModule(AppConfig.getBridge(), preferenceService)
        .getBankRepository()
) : SubscriptionHolder() {

    fun checkBlz(input: String) {
        activity.showLoading()
        bankRepository.getBankInfo(blz = BlzFormatter.format(input))
            .subscribeOn(schedulerProvider.getComputationScheduler())
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe(::onBankInfo, ::onBankInfoError)
            .also { addSubscription(it) }
    }

    /**
     * The first bank found is taken; several hits for one code share bank code and server.
     */
    private fun onBankInfo(banks: List<BankModel>) {
        activity.hideLoading()
        val bank = banks.firstOrNull()
        if (bank == null) {
            activity.runOnUiThread { activity.showError(activity.getString(R.string.error_bankcheck_not_found)) }
            return
        }
        preferenceService.setBankCode(bank.bankCode)
        preferenceService.setBaseUrl(bank.domain)
        preferenceService.isMigrated = bank.isOkpBank
        preferenceService.setBankStage(bank.stage)
        activity.runOnUiThread { activity.navigateToLogin() }
    }

    private fun onBankInfoError(throwable: Throwable) {
        Log2.logDebug("BankCheckPresenter", "bank check failed: $throwable")
        activity.hideLoading()
        activity.runOnUiThread { activity.showError(activity.getString(R.string.generic_error)) }
    }

}
