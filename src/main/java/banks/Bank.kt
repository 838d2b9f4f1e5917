package banks

import java.io.Serializable

/**
 * A bank as the bank search and the bank selection show it. domain is the bank's base URL;
 * isOkpBank tells whether the bank uses the OKP login. blz, name and title are the screens' names
 * for bankCode and bankName.
 */
data class Bank(
    val bankCode: String,
    val bankName: String,
    val bic: String,
    val domain: String,
    val rzbk: String,
    val stage: String,
    val isOkpBank: Boolean
) : Serializable {

    val blz: String
        get() = bankCode

    val name: String
        get() = bankName

    val title: String
        get() = bankName
}
