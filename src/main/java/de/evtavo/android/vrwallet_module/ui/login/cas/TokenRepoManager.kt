/*
 * Keeps app login tokens in a local token database that is opened with an optional key, and
 * implements TokenManager on top of it. Each operation reopens the database through getTokenRepo
 * on the IO dispatcher and then reads or writes through the returned TokenDao. A login result
 * decides what gets stored. If the database cannot be opened, every method quietly does nothing or
 * returns null.
 */
package de.evtavo.android.vrwallet_module.ui.login.cas

import android.content.Context
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import login.tokens.TokenDao
import tokens.TokenManager
import util.Log2 as Log

class TokenRepoManager(
    private val context: Context,
    private val key: ByteArray? = null
) : TokenManager {
    /**
     * Returns null when openDatabase yields null, so callers chain with ?. and skip their work
     * instead of failing.
     */
    private suspend fun getTokenRepo(): TokenDao? = withContext(Dispatchers.IO) {
        TokenDatabase.openDatabase(context, key)?.let {
            it.tokenDao()
        }
    }

    override suspend fun updateTokenWith(loginResponse: LoginResponse) {
        val tokenRepo = getTokenRepo()
        // The stored tokens are read before the branch, but only the failure branch uses them.
        val existingTokens = tokenRepo?.getAppTokens()
        when (loginResponse) {
            is LoginResponse.LoginSuccessful -> {
                Log.logVerbose("TokenRepoManager", "Login Succeded")
                // On success the app token from the response replaces whatever was stored.
                tokenRepo?.saveAppTokens(loginResponse.appToken)
            }
            is LoginResponse.LoginFailed -> {
                with(loginResponse) {
                    Log.logVerbose("TokenRepoManager", "Login Failed: $message")
                    // On failure, stored tokens are kept only if some exist; they are re-saved
                    // with casRefreshToken taken from the failed response, because inside
                    // with(loginResponse) that name resolves to the response's property.
                    existingTokens?.let {
                        tokenRepo?.saveAppTokens(
                            existingTokens.copy(
                                casRefreshToken = casRefreshToken
                            )
                        )
                    }
                }
            }
        }
    }

    override suspend fun closeDatabase() {
        TokenDatabase.openDatabase(context)?.close()
    }

    override suspend fun clearDatabase() {
        getTokenRepo()?.clearTokens()
    }

    /**
     * Null if the database cannot be opened or no tokens have been saved.
     */
    override suspend fun getCASRefreshToken(): String? =  getTokenRepo()?.getAppTokens()?.casRefreshToken
}
