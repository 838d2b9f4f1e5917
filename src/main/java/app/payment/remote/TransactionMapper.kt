/*
 * Copies an AppPayment into a RemotePayment by position, so the argument order must match the
 * constructor. The timestamp string is parsed with "yyyy-MM-dd HH:mm:ss", and a null timestamp
 * stays null.
 */
package app.payment.remote

import app.payment.AppPayment
import app.payments.RemotePayment
import de.evtavo.android.vrwallet_module.domain.util.DateUtil

class TransactionMapper {
    fun map(from: AppPayment): RemotePayment {
        return RemotePayment(
            from.transactionId,
            from.transactionAmount,
            from.merchantName,
            from.terminalCountryCode,
            from.timeStamp?.let { DateUtil.parseDate(it, "yyyy-MM-dd HH:mm:ss") },
            from.cdcvmIndicator,
            from.unpredictableNumber,
            from.emailAddress,
            from.checkout,
            from.hasProfile
        )
    }
}
