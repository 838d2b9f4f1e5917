/*
 * Maps a login failure reason to a wallet error. A missing TAN and denied access get their own
 * errors, the connection, server, network and timeout reasons all become NO_CONNECTION, and any
 * other reason becomes TECHNICAL_ERROR.
 */
package login.tokens

import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType

object LoginFailureMapper {
    fun mapLoginFailure(reason: LoginFailureReason): WalletErrorType =
        when (reason) {
            LoginFailureReason.TAN_MISSING -> WalletErrorType.LOGIN_FAILED_INACTIVE_TAN
            LoginFailureReason.ACCESS_DENIED -> WalletErrorType.PIN_BLOCKED
            LoginFailureReason.SERVICE_UNREACHABLE -> WalletErrorType.NO_CONNECTION
            LoginFailureReason.SERVER_FAILED -> WalletErrorType.NO_CONNECTION
            LoginFailureReason.NETWORK_FAILED -> WalletErrorType.NO_CONNECTION
            LoginFailureReason.SESSION_TIMEOUT -> WalletErrorType.NO_CONNECTION
            else -> WalletErrorType.TECHNICAL_ERROR
        }
}
