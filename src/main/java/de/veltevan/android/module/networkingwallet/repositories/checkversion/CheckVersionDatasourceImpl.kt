/*
 * Runs the version check through the public APIs module. The request model is converted into a
 * CheckVersionRequest and sent through the version-check service API, which is built from the
 * optional connection parameters and cookie manager. The stream it returns is then reduced to
 * exactly one CheckVersionResponseModel.
 */
package de.veltevan.android.module.networkingwallet.repositories.checkversion

import io.reactivex.Single
import connection.ConnectionParameters
import de.veltevan.android.module.datasource.publicapis.api.model.CheckVersionRequest
import de.veltevan.android.module.datasource.publicapis.di.PublicApisModuleImpl
import de.veltevan.android.module.networkingwallet.core.datasources.CheckVersionDatasource
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionRequestModel
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionResponseModel
import java.net.CookieManager

class CheckVersionDatasourceImpl(
    private val connectionParameters: ConnectionParameters?,
    private val cookieManager: CookieManager?,
) : CheckVersionDatasource {
    /**
     * One shared instance is reused as the error for every call that gets no stream back.
     */
    private val defaultError: Throwable = Throwable("OMBPublicDatasource: Internal Issue")
    override fun checkVersion(
        serviceUrl: String,
        body: CheckVersionRequestModel,
    ): Single<CheckVersionResponseModel> {
        // A new PublicApisModuleImpl is built on each call. Family is widened to Long, a null
        // operatingSystem is sent as 0, and a missing pruefungHinweis becomes an empty string.
        // singleOrError fails the Single if the stream ends empty or emits more than one item.
        return PublicApisModuleImpl()
            .getVersionCheckServiceApi(connectionParameters, cookieManager)
            .checkVersion(
                CheckVersionRequest(
                    body.version,
                    body.bundleId,
                    body.family.toLong(),
                    body.operatingSystem?.toLong() ?: 0L,
                ),
            )
            ?.map { response ->
                CheckVersionResponseModel(
                    response.resultat,
                    response.pruefungHinweis.orEmpty(),
                )
            }
            ?.singleOrError()
            // No stream from the API: report a generic error instead
            ?: Single.error(defaultError)
    }
}
