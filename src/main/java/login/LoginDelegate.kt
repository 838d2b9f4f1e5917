package login

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import de.evtavo.android.vrwallet_module.ui.login.cas.CASLoginActivity
import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import login.CasLoginModels.LoginResponse2
import util.Log2
import java.util.UUID

/**
 * Runs the CAS login for a screen: starts CASLoginActivity and hands its result to the handler.
 * The result launcher is registered for this one run and removed when the result arrives, so a
 * login can be started at any time, not only while the screen is being created. A screen closed
 * without a result counts as cancelled by the user.
 */
class LoginDelegate : CasLoginProcess {

    private var observer: Pair<AppCompatActivity, (LoginResponse2) -> Unit>? = null
    private var running: ActivityResultLauncher<Intent>? = null
    private var runningHandler: ((LoginResponse2) -> Unit)? = null

    override fun startLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) {
        running?.unregister()
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "cas_login_" + UUID.randomUUID(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            if (running === launcher) {
                running = null
                runningHandler = null
            }
            onLoginResponseHandler(readResult(result.data))
        }
        running = launcher
        runningHandler = onLoginResponseHandler
        launcher.launch(CASLoginActivity.createIntent(activity))
    }

    /** Registers the handler for the logins that startLogin() starts later for this screen. */
    override fun observeLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) {
        observer = activity to onLoginResponseHandler
    }

    /** Starts the login for the screen and handler given to observeLogin. */
    fun startLogin() {
        val (activity, handler) = observer ?: run {
            Log2.logVerbose("LoginDelegate", "startLogin(): no screen observes the login")
            return
        }
        startLogin(activity, handler)
    }

    override fun handleLoginDismiss() {
        val handler = runningHandler ?: return
        running?.unregister()
        running = null
        runningHandler = null
        handler(cancelled())
    }

    private fun readResult(data: Intent?): LoginResponse2 {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            data?.getSerializableExtra(EXTRA_LOGIN_RESULT, LoginResponse2::class.java)
        else
            data?.getSerializableExtra(EXTRA_LOGIN_RESULT) as? LoginResponse2
        return result ?: cancelled()
    }

    private fun cancelled() = LoginResponse2.LoginFailure(
        LoginFailureReason.USER_CANCELLED, Throwable("CAS login closed without a result"))

    private companion object {
        const val EXTRA_LOGIN_RESULT = "EXTRA_LOGIN_RESULT"
    }
}
