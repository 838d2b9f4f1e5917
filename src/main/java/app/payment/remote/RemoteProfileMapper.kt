/*
 * Builds one ClientProfile from a single AppPaymentProfile by chaining setters for the same five
 * fields the list mapper copies.
 */
package app.payment.remote

import app.payment.AppPaymentProfile
import app.payments.ClientProfile

class RemoteProfileMapper {
    fun toRemoteProfile(from: AppPaymentProfile): ClientProfile {
        return ClientProfile()
            .profileId(from.profileId)
            .status(from.status)
            .email(from.email)
            .phonenumber(from.phonenumber)
            .clientId(from.clientId)
    }
}
