/*
 * Converts a list of AppPaymentProfile objects into ClientProfile objects, copying profileId,
 * status, email, phonenumber and clientId for each entry.
 */
package app.payment.remote

import app.payment.AppPaymentProfile
import app.payments.ClientProfile

class RemoteProfileListMapper {
    fun toRemoteProfiles(from: List<AppPaymentProfile>): List<ClientProfile> {
        val clients: MutableList<ClientProfile> = mutableListOf()

        // Output order matches input order, and an empty input yields an empty list.
        for (profile in from) {
            clients.add(
                ClientProfile()
                    .profileId(profile.profileId)
                    .status(profile.status)
                    .email(profile.email)
                    .phonenumber(profile.phonenumber)
                    .clientId(profile.clientId)
            )
        }

        return clients
    }
}
