/*
 * Models a login result as one of two cases, so a when expression can cover both exhaustively.
 */
package de.veltevan.android.module.networkingwallet.core.model

sealed class LoginResponse {

    /**
     * casRefreshToken is nullable, so a failure may come without one.
     */
    data class LoginFailed(
            val reason: LoginFailureReason,
            val message : String,
            val casRefreshToken: String?
    ) : LoginResponse()


    data class LoginSuccessful(val appToken: AppTokensModel) : LoginResponse()

}
