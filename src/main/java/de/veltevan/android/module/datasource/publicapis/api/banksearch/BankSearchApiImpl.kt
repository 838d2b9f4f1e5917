/*
 * Fetches lists of bank info from remote bank-search services, choosing the endpoint and
 * environment from the configured build type. Each call builds a fresh service through
 * BankSearchServiceFactory, maps raw results with ROBankInfoMapper and reduces the stream to a
 * Single. Release builds query the primary URL and switch to the fallback URL only if the primary
 * stream errors.
 */
package de.veltevan.android.module.datasource.publicapis.api.banksearch

import banksearch.BankInfoEnvironment
import io.reactivex.Observable as l
import io.reactivex.Single
import de.veltevan.android.module.datasource.publicapis.api.model.BankInfo
import de.veltevan.android.module.datasource.publicapis.mappers.ROBankInfoMapper

class BankSearchApiImpl(private val config: BankSearchApiConfig) : BankSearchApi {
    override fun getConfig() = config

    override fun getAllBanks(): Single<List<BankInfo>> {
        // Any build type other than exactly "release", such as "debug", queries the test URL with
        // the TEST environment and has no fallback.
        return if (config.buildType != "release") {
            BankSearchServiceFactory.build(BANK_SEARCH_URL_SATU)
                .fetchBankInfo(BankInfoEnvironment.TEST, null, null, null, null)
                .map(ROBankInfoMapper::mapList).singleOrError()
        } else {
            // The second service is combined with the first as a fallback source.
            val satu: l<List<BankInfo>> = BankSearchServiceFactory.build(ZKA_BANK_SEARCH_URL)
                .fetchBankInfo(BankInfoEnvironment.PROD, null, null, null, null)
                .map(ROBankInfoMapper::mapList)

            val ms: l<List<BankInfo>> = BankSearchServiceFactory.build(ZMS_BANK_SEARCH_URL)
                .fetchBankInfo(BankInfoEnvironment.PROD, null, null, null, null)
                .map(ROBankInfoMapper::mapList)

            // singleOrError fails if the stream completes empty or emits more than one list, and
            // an error from the fallback service passes through unchanged.
            satu.onErrorResumeNext(ms).singleOrError()
        }
    }

    override fun getBankInfo(
        bankCode: String?,
        bankName: String?,
        city: String?,
        zipCode: String?
    ): Single<List<BankInfo>> {
        return if (config.buildType != "release") {
            BankSearchServiceFactory.build(BANK_SEARCH_URL_SATU)
                .fetchBankInfo(BankInfoEnvironment.TEST, bankCode, bankName, city, zipCode)
                .map(ROBankInfoMapper::mapList).singleOrError()
        } else {
            val satu = BankSearchServiceFactory.build(ZKA_BANK_SEARCH_URL)
                .fetchBankInfo(BankInfoEnvironment.PROD, bankCode, bankName, city, zipCode)

            val ms = BankSearchServiceFactory.build(ZMS_BANK_SEARCH_URL)
                .fetchBankInfo(BankInfoEnvironment.PROD, bankCode, bankName, city, zipCode)

            // Unlike getAllBanks, mapping runs once after the fallback switch, so a mapper error
            // here does not trigger the fallback.
            satu.onErrorResumeNext(ms)
                .map(ROBankInfoMapper::mapList).singleOrError()
        }
    }

    companion object {
        const val BANK_SEARCH_URL_SATU = "https://test-bank-search.example/services_online/app/"
        const val ZKA_BANK_SEARCH_URL = "https://primary-bank-search.example/services_online/app/"
        const val ZMS_BANK_SEARCH_URL = "https://fallback-bank-search.example/services_online/app/"
    }
}
