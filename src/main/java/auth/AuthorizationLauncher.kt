/*
 * Turns the callback-based authorization dialog into a suspend call. An activity must be attached
 * with setActivity first, otherwise requestAuthorization throws IllegalStateException. The call
 * shows an AuthorizationFragment and resumes once a fragment result arrives under
 * CODE_REQUEST_KEY.
 */
package auth

import result.AuthResult
import androidx.appcompat.app.AppCompatActivity
import app.auth.webview.AuthorizationFragment
import de.veltevan.appauthentication.authentication.models.AuthorizationRequest
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class  AuthorizationLauncher() {
    /**
     * Held between setActivity and clearActivity; requestAuthorization reads it once when it
     * starts.
     */
    private var activity: AppCompatActivity? = null

    fun setActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun clearActivity() {
        this.activity = null
    }

    suspend fun requestAuthorization(request: AuthorizationRequest): AuthResult<AuthorizationResponse> {

        return suspendCancellableCoroutine<AuthResult<AuthorizationResponse>> { coroutine ->
            val activity = activity ?:throw IllegalStateException("No Activity connected for the Authorization-Flow" )
            activity.runOnUiThread {
                activity.supportFragmentManager
                    .setFragmentResultListener("CODE_REQUEST_KEY", activity) { requestKey, bundle ->
                        val authorizationResponse = AuthorizationFragment.getAuthorizationResponse(bundle)
                        // Cleared so that the same result is not delivered again to a later
                        // listener.
                        activity.supportFragmentManager.clearFragmentResult(requestKey)
                        // A bundle without a response resumes with Failure instead of throwing.
                        if (authorizationResponse != null) {
                            coroutine.resume(AuthResult.Success(authorizationResponse))
                        } else {
                            coroutine.resume(AuthResult.Failure(IllegalStateException("AuthorizationResponse was null")))
                        }
                    }
                AuthorizationFragment.newInstance(request).show(
                    activity.supportFragmentManager, "CASLoginDialogFragment"
                )
            }
        }
    }

}
