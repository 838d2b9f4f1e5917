package tokens

import de.veltevan.android.module.networkingwallet.core.model.LoginResponse

/**
 * Keeps the app tokens of a login in the encrypted token storage.
 */
interface TokenManager {
    /** Stores the tokens of a successful login; a failed one only updates the CAS refresh token. */
    suspend fun updateTokenWith(loginResponse: LoginResponse)

    /** Closes the token database, so that it needs the key again to open. */
    suspend fun closeDatabase()

    /** Deletes every stored token. */
    suspend fun clearDatabase()

    /** The stored CAS refresh token, or null if there is none. */
    suspend fun getCASRefreshToken(): String?
}
