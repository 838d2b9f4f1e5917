package login

import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import java.io.Serializable

/**
 * What a CAS login run by CASLoginActivity hands back to the screen that asked for it.
 */
object CasLoginModels {

    /** The result CASLoginActivity puts into its result intent ("EXTRA_LOGIN_RESULT"). */
    sealed class LoginResponse2 : Serializable {
        object LoginSuccess : LoginResponse2() {
            private fun readResolve(): Any = LoginSuccess
        }

        data class LoginFailure(val reason: LoginFailureReason, val throwable: Throwable) : LoginResponse2() {
            val exception: Throwable
                get() = throwable
        }
    }

    /** The same result for the callers of CasLoginProcess.requestLogin. */
    sealed class LoginResponse : Serializable {
        object LoginSuccess : LoginResponse() {
            private fun readResolve(): Any = LoginSuccess
        }

        data class LoginFailure(val reason: LoginFailureReason, val throwable: Throwable) : LoginResponse()
    }
}
