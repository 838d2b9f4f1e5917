/*
 * Converts token sets both ways between the wallet's AppTokensModel and the authentication
 * library's AppTokens, moving the same four tokens in each direction.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel
import de.veltevan.appauthentication.authentication.models.AppTokens

class AppTokensMapper {

    /**
     * Positional arguments: the CAS ID, CAS refresh, OKP access and OKP refresh tokens must stay
     * in this order.
     */
    fun map(appTokensModel: AppTokensModel) = AppTokens(
        appTokensModel.casIDToken,
        appTokensModel.casRefreshToken,
        appTokensModel.okpAccessToken,
        appTokensModel.okpRefreshToken
    )

    fun mapToModel(appTokens: AppTokens) = AppTokensModel(
        casIDToken = appTokens.casIDToken,
        casRefreshToken = appTokens.casRefreshToken,
        okpAccessToken = appTokens.okpAccessToken,
        okpRefreshToken = appTokens.okpRefreshToken,
    )

}
