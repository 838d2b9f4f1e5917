/*
 * Builds a new AppPaymentProfile from a ClientProfile by copying its profile id, status, email,
 * phone number and client id through chained setters.
 */
package app.payment2

import app.payment.AppPaymentProfile
import app.payments.ClientProfile

class AppPaymentProfileMapper {

    fun toAppPaymentProfile(from: ClientProfile): AppPaymentProfile =
            AppPaymentProfile()
                    .profileId(from.profileId)
                    .status(from.status)
                    .email(from.email)
                    .phonenumber(from.phonenumber)
                    .clientId(from.clientId)

}
