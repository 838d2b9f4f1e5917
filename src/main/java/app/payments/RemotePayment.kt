/*
 * Serializable payment record whose fields are all mutable and nullable. Two getters rebuild
 * display strings on each read. The amount is divided by 100 as a float, so 1250 cents becomes
 * "12.5" before it is formatted as euros.
 */
package app.payments

import de.evtavo.android.vrwallet_module.domain.util.DateUtil
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils
import java.io.Serializable
import java.util.Date

data class RemotePayment(
    var transactionId: String?,
    var transactionAmount: Long?,
    var merchantName: String?,
    var terminalCountryCode: Int?,
    var transactionDate: Date?,
    var cdcvmIndicator: String?,
    var unpredictableNumber: String?,
    var emailAddress: String?,
    var checkout: Boolean?,
    var hasProfile: Boolean?
) : Serializable {
    // Amount is stored in cents
    val transactionAmountForDisplay: String
        get() = FormatUtils.formatCurrency("${transactionAmount?.let { it / 100f }}", "EUR")

    /**
     * The pattern gives two-digit day, two-digit month and four-digit year.
     */
    val transactionDateForDisplay: String
        get() = DateUtil.formatDate(transactionDate, "dd.MM.yyyy")
}
