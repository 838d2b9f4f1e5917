/*
 * Checks whether a chosen bank participates, stores the selection in preferences and decides which
 * screen the IkesaCheckView shows next. checkParticipation asks IKESARepository using the bank's
 * rzbk and stage, off the main thread. It then reports the boolean or the error on the main
 * scheduler. saveBankSelection writes the isMigrated flag that routeNextStep later reads, so the
 * order of these two calls can change the route.
 */
package de.evtavo.android.vrwallet_module.ui.banksearch

import de.veltevan.android.module.networkingwallet.core.repositories.IKESARepository
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider

import banks.Bank

import config.AppConfig

import app.payment.remote.NetworkingModuleProvider

import app.ui.SubscriptionHolder

class IkesaCheckPresenter(
    private var view: IkesaCheckView?,
    private val schedulerProvider: SchedulerProvider = AppSchedulers(),
    private val preferenceService: AppPreferencesDataSource,
    private val ikesaRepository: IKESARepository = NetworkingModuleProvider
        .createNetworkingModule(AppConfig.getBridge(), preferenceService)
        .getIKESARepository()
) : SubscriptionHolder() {

    private fun onIKESACheckingError(throwable: Throwable) {
        view?.showError(throwable)
    }

    private fun onParticipationCheck(isParticipating: Boolean) {
        view?.showParticipation(isParticipating)
    }

    fun checkParticipation(bank: Bank) {
        ikesaRepository.isParticipating(bank.rzbk, bank.stage)
            .subscribeOn(schedulerProvider.getComputationScheduler())
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe(::onParticipationCheck, ::onIKESACheckingError)
            .also { addSubscription(it) }
    }

    fun routeNextStep() {
        when {
            // The update flag takes precedence over isMigrated, and the view gets showNoIkesa only
            // when neither is set.
            preferenceService.isNewBanksearchAfterUpdateRequired -> view?.showIkesaRegistration()
            preferenceService.isMigrated -> view?.showPinRequired()
            else -> view?.showNoIkesa()
        }
    }

    /**
     * isMigrated is taken from isOkpBank and the domain becomes the base URL, with bank code,
     * domain and stage all written in one call.
     */
    fun saveBankSelection(item: Bank) {
        preferenceService.setBankCode(item.bankCode)
        preferenceService.setBaseUrl(item.domain)
        preferenceService.isMigrated = item.isOkpBank
        preferenceService.setBankStage(item.stage)
    }

    interface IkesaCheckView {
        fun showParticipation(isParticipating: Boolean)

        fun showIkesaRegistration()
        fun showPinRequired()
        fun showError(throwable: Throwable)
        fun showNoIkesa()
    }
}
