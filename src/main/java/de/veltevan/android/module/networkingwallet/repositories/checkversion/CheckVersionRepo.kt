/*
 * Performs the version check by building a CheckVersionDatasourceImpl from the configuration's
 * connection parameters and cookie manager.
 */
package de.veltevan.android.module.networkingwallet.repositories.checkversion

import io.reactivex.Single
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionRequestModel
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionResponseModel
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.repositories.CheckVersionRepository

class CheckVersionRepo(
    private val configuration: ServiceConfiguration,
) : CheckVersionRepository {
    override fun checkVersion(request: CheckVersionRequestModel): Single<CheckVersionResponseModel> {
        // A new datasource is built for every call. The service URL is a fixed literal, not the
        // configuration's baseUrl.
        return CheckVersionDatasourceImpl(configuration.connectionParameters, configuration.cookieManager)
            .checkVersion("https://99999999.service.example/banking-private/", request)
    }
}
