/*
 * Converts between stored name/value token entries and AppTokensModel. toAppTokens reads the list,
 * and toTokenEntries writes one entry per non-null field.
 */
package login.tokens

import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel

fun List<TokenEntry>.toAppTokens(): AppTokensModel? {
    var casIdToken = ""
    var okpAccessToken = ""
    var okpRefreshToken = ""
    var casRefreshToken: String? = null

    // Unknown names are ignored, and a repeated name keeps its last value.
    forEach { tokenEntry ->
        when (tokenEntry.name) {
            "casIDToken" -> {
                casIdToken = tokenEntry.value
            }
            "okpAccessToken" -> {
                okpAccessToken = tokenEntry.value
            }
            "okpRefreshToken" -> {
                okpRefreshToken = tokenEntry.value
            }
            "casRefreshToken" -> {
                casRefreshToken = tokenEntry.value
            }
        }
    }

    // If any of the three required tokens is missing or blank, the result is null. casRefreshToken
    // stays optional and is passed on even if blank.
    return when {
        casIdToken.isBlank() -> null
        okpAccessToken.isBlank() -> null
        okpRefreshToken.isBlank() -> null
        else -> AppTokensModel(
            casIDToken = casIdToken,
            casRefreshToken = casRefreshToken,
            okpAccessToken = okpAccessToken,
            okpRefreshToken = okpRefreshToken,
        )
    }
}

fun AppTokensModel.toTokenEntries(): List<TokenEntry> = buildList {
    add(
        TokenEntry(
            "casIDToken",
            casIDToken,
        ),
    )

    // A null casRefreshToken writes no entry, so reading the list back gives null again.
    casRefreshToken?.let {
        add(
            TokenEntry(
                "casRefreshToken",
                it,
            ),
        )
    }

    add(
        TokenEntry(
            "okpAccessToken",
            okpAccessToken,
        ),
    )

    add(
        TokenEntry(
            "okpRefreshToken",
            okpRefreshToken,
        ),
    )
}
