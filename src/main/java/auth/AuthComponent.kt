package auth

import androidx.appcompat.app.AppCompatActivity
import login.LoginEvent

/**
 * Login part of an auth session: the interactive CAS login with the OKP token exchange, the logout,
 * and the user that the login established.
 */
interface AuthComponent {

    /**
     * Runs the login in the given activity and waits for its outcome. A still valid CAS refresh
     * token from an earlier login skips the interactive CAS step; null starts it.
     */
    suspend fun login(casRefreshToken: String?, activity: AppCompatActivity): LoginEvent

    /**
     * Revokes the session's OKP tokens at the backend.
     */
    suspend fun logout()

    /**
     * The user of the last successful login; throws IllegalStateException before any login.
     */
    fun getBankUserData(): BankUser
}
