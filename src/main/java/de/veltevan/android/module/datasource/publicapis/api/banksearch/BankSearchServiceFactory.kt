/*
 * Builds a BankInfoApi client for a given base URL by delegating to RetrofitProvider.
 */
package de.veltevan.android.module.datasource.publicapis.api.banksearch

import app.bankinfo.BankInfoApi
import app.network2.RetrofitProvider

object BankSearchServiceFactory {
    fun build(baseUrl: String): BankInfoApi {
        return RetrofitProvider.createService(BankInfoApi::class.java, baseUrl)
    }
}
