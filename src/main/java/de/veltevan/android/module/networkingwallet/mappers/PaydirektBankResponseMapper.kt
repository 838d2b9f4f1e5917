/*
 * Converts the remote-payment participation API response into the wallet's bank response model,
 * carrying only the teilnahmekennzeichen value across.
 */
package de.veltevan.android.module.networkingwallet.mappers

import de.veltevan.android.module.datasource.publicapis.api.model.IsRemotePaymentActivatedResponse
import de.veltevan.android.module.networkingwallet.core.model.PaydirektBankResponseModel
import util.Log2

object PaydirektBankResponseMapper {

    fun map(response: IsRemotePaymentActivatedResponse): PaydirektBankResponseModel {
        // Passes the raw participation value to Log2.logWarning under the mapper's simple class
        // name before it goes unchanged into the model.
        Log2.logWarning(PaydirektBankResponseMapper::class.java.simpleName, "RemotePaymentParticipation mapping response with value -> ${response.teilnahmekennzeichen}")
        return PaydirektBankResponseModel(
            response.teilnahmekennzeichen
        )
    }
}
