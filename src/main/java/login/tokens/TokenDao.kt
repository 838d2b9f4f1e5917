package login.tokens

import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel

/**
 * Access to the app tokens in the encrypted token database (table Token: name, value). Each token
 * is one row; saveAppTokens replaces all rows at once. TokenDaoImpl does the SQL.
 */
abstract class TokenDao {

    abstract fun getTokens(): List<TokenEntry>

    abstract fun insertTokens(tokens: List<TokenEntry>)

    abstract fun clearTokens()

    /** Runs the block as one database transaction. */
    protected abstract fun inTransaction(block: () -> Unit)

    /** The stored tokens, or null when one of the required tokens is missing. */
    fun getAppTokens(): AppTokensModel? = getTokens().toAppTokens()

    fun saveAppTokens(appTokens: AppTokensModel) = inTransaction {
        clearTokens()
        insertTokens(appTokens.toTokenEntries())
    }
}
