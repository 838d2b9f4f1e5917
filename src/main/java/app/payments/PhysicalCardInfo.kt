/*
 * The Factory companion builds these display values from a possibly null card, and a null card
 * yields three empty strings.
 */
package app.payments

import app.ui.UiHelper
import de.evtavo.android.vrwallet_module.domain.util.DateUtil

/**
 * Owner name, expiry month and grouped IBAN of a physical payment card.
 */
data class PhysicalCardInfo(val ownerName: String, val expiresAt: String, val iban: String) {

    companion object Factory {

        /**
         * Falls back to the account owner name when the card owner name is null, and to an empty
         * string when both are null.
         */
        private fun getOwnerNameOf(paymentCard: PaymentCard?) =
            (paymentCard?.ownerName ?: paymentCard?.accountOwnerName).orEmpty()

        /**
         * Reads the expiry in dd.MM.yyyy form and rewrites it as MM.yyyy, so the day is dropped
         * and only month and year remain.
         */
        private fun parsedDateStringFrom(s: String): String = s
            .let {
                DateUtil.parseDate(it, "dd.MM.yyyy")
            }
            .let {
                DateUtil.formatDate(it, "MM.yyyy")
            }

        fun createFrom(paymentCard: PaymentCard?) =
            if (paymentCard != null) {
                val name = getOwnerNameOf(paymentCard)
                val date = paymentCard.expiryDate
                    .let(::parsedDateStringFrom)
                val iban = paymentCard.iban
                    .let(UiHelper::formatIbanToBlocks)
                PhysicalCardInfo(name, date, iban)
            } else {
                PhysicalCardInfo("", "", "")
            }

    }
}
