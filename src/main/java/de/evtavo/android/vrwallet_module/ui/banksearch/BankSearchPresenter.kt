/*
 * Loads bank data through BankRepository, either one bank by code or all banks, and reports it to
 * an attached BankSearchView as a BankSearchResult. Each request calls onLoading first, runs on
 * the computation scheduler, delivers on the main scheduler and is registered with
 * addSubscription. On success, each BankModel is expanded into one or more Bank items, one per
 * brand entry. On failure, the error becomes a user-facing message from parseErrorMessage. The
 * view is optional: every callback goes through a nullable view, and detachView drops the view and
 * calls clear.
 */
package de.evtavo.android.vrwallet_module.ui.banksearch

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import de.veltevan.android.module.networkingwallet.core.model.BankModel
import de.veltevan.android.module.networkingwallet.core.repositories.BankRepository
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider

import banks.Bank

import config.AppConfig
import config.Bridge

import logging.logVerbose

import app.payment.remote.NetworkingModuleProvider

import app.ui.SubscriptionHolder

import resources.R


import java.net.HttpURLConnection
import java.net.UnknownHostException

/**
 * The defaults build the bank repository from the bridge and preferences via
 * NetworkingModuleProvider, so only preferenceService must be supplied.
 */
class BankSearchPresenter(
    private var view: BankSearchView? = null,
    private val preferenceService: AppPreferencesDataSource,
    private val walletFeatureBridge: Bridge = AppConfig.getBridge(),
    private val schedulerProvider: SchedulerProvider = AppSchedulers(),
    private val bankRepository: BankRepository = NetworkingModuleProvider
        .createNetworkingModule(walletFeatureBridge, preferenceService)
        .getBankRepository()
) : SubscriptionHolder() {

    fun setView(listener: BankSearchView) {
        view = listener
    }

    fun detachView() {
        view = null
        clear()
    }

    private fun parseErrorMessage(throwable: Throwable): String {
        logVerbose(TAG, "parseErrorMessage got failure: $throwable")

        return try {
            // A server error (500) and an unknown host both map to the bank search text, and other
            // HTTP codes show the exception's own message. Any other failure gets the generic
            // text, and if the mapping itself throws, the bank search text is used.
            when (throwable) {
                is HttpException -> {
                    if (throwable.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) getStringOrDefault(R.string.bank_search_error) else throwable.message()
                }
                is UnknownHostException -> getStringOrDefault(R.string.bank_search_error)
                else -> getStringOrDefault(R.string.generic_error)
            }
        } catch (e: Exception) {
            getStringOrDefault(R.string.bank_search_error)
        }
    }

    /**
     * Without an attached view no resource can be read, so a fixed text is returned. With a view,
     * a null from getString falls back to a placeholder.
     */
    private fun getStringOrDefault(resId: Int): String = if (view != null) {
        view?.getString(resId) ?: "Listener is missing?"
    } else {
        "Bei der Bankensuche ist ein Fehler aufgetreten"
    }

    // Uses the given domain (with https://) if set, otherwise the domain from the API
    private fun createBankItem(model: BankModel, domain: String? = null): Bank {
        val domainOrApi = if (domain.isNullOrEmpty()) model.domain else "https://$domain"
        return Bank(
            model.bankCode,
            model.bankName,
            model.bic,
            domainOrApi,
            model.rzbk,
            model.stage,
            model.isOkpBank
        )
    }

    // One item per brand entry, or a single item for banks without brands
    private fun toBankItems(list: List<BankModel>): List<Bank> = mutableListOf<Bank>().apply {
        // The output can be longer than the input. A model whose brand gives three entries from
        // asIterable yields three Banks that differ only in domain.
        list.forEach { rawApiModel ->
            mutableListOf<Bank>().apply {
                // A bank with an empty brand map still yields exactly one item, so no bank drops
                // out of the result, and the input order is kept.
                if (rawApiModel.brand.isNotEmpty()) {
                    rawApiModel.brand.asIterable().forEach { brand ->
                        addAll(listOf(createBankItem(rawApiModel, brand.value)))
                    }
                } else {
                    addAll(listOf(createBankItem(rawApiModel)))
                }
            }.also { addAll(it) }
        }
    }

    private fun onBankInfoError(throwable: Throwable) {
        view?.showResult(BankSearchResult.Failure(parseErrorMessage(throwable)))
    }

    private fun onBankInfoSuccess(list: List<BankModel>) {
        view?.showResult(BankSearchResult.Succeed(toBankItems(list)))
    }

    private fun onLoadingAllBankError(throwable: Throwable) {
        view?.showResult(BankSearchResult.Failure(parseErrorMessage(throwable)))
    }

    private fun onLoadingAllBankSuccess(list: List<BankModel>) {
        view?.showResult(BankSearchResult.Succeed(toBankItems(list)))
    }

    /**
     * Counts characters only after trimming: " a " gives false, and "ab" gives true.
     */
    fun isValidInput(input: String): Boolean = input.trim().length >= 2

    /**
     * Looks up a bank by its code. The result, expanded per brand like the full list, arrives via
     * onBankInfoSuccess or onBankInfoError on the main scheduler.
     */
    fun fetchBankInfoByBlz(blz: String, domain: String?) {
        view?.onLoading()

        bankRepository.getBankInfo(blz = blz)
            .subscribeOn(schedulerProvider.getComputationScheduler())
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe(::onBankInfoSuccess, ::onBankInfoError)
            .also { addSubscription(it) }
    }

    fun loadAllBanks(domain: String?) {
        view?.onLoading()
        // The repository lists every bank.
        bankRepository.getAllBanks()
            .subscribeOn(schedulerProvider.getComputationScheduler())
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe(::onLoadingAllBankSuccess, ::onLoadingAllBankError)
            .also { addSubscription(it) }
    }

    /**
     * Succeed carries the expanded Bank list, and Failure carries the text already chosen by
     * parseErrorMessage.
     */
    sealed class BankSearchResult {
        data class Succeed(val banks: List<Bank>) : BankSearchResult()
        data class Failure(val errorMessage: String) : BankSearchResult()
    }

    interface BankSearchView {

        fun onLoading()

        fun showResult(result: BankSearchResult)

        fun getString(resId: Int): String
    }

    companion object {
        private val TAG = BankSearchPresenter::class.java.simpleName
    }
}
