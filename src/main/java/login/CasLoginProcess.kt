package login

import androidx.appcompat.app.AppCompatActivity
import login.CasLoginModels.LoginResponse
import login.CasLoginModels.LoginResponse2

/**
 * A screen that can run the CAS login and get its result. Screens override the entry they call
 * (usually handing it to a LoginDelegate); every entry ends in startLogin, which by default runs
 * the login through a LoginDelegate. observeLogin on a LoginDelegate only registers the handler
 * for a later LoginDelegate.startLogin(); without a delegate it starts the login right away.
 */
interface CasLoginProcess {

    fun startLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) {
        LoginDelegate().startLogin(activity, onLoginResponseHandler)
    }

    fun performLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) =
        startLogin(activity, onLoginResponseHandler)

    fun login(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) =
        startLogin(activity, onLoginResponseHandler)

    fun observeLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) =
        startLogin(activity, onLoginResponseHandler)

    fun requestLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse) -> Unit) =
        startLogin(activity) { response ->
            onLoginResponseHandler(
                when (response) {
                    is LoginResponse2.LoginSuccess -> LoginResponse.LoginSuccess
                    is LoginResponse2.LoginFailure -> LoginResponse.LoginFailure(response.reason, response.throwable)
                }
            )
        }

    /** The user dismissed the login: a login still running is given up (reported as cancelled). */
    fun handleLoginDismiss() {
    }

    fun cancelLogin() = handleLoginDismiss()
}
