/*
 * Delegates getIsRemotePaymentActivatedForBlz to a PaydirectApi that PaydirectServiceFactory
 * builds on each call from the constructor's base URL. A null blz is passed on unchanged.
 */
package de.veltevan.android.module.datasource.publicapis.api.paydirect

import de.veltevan.android.module.datasource.publicapis.api.model.IsRemotePaymentActivatedResponse
import io.reactivex.Single

internal class PaydirectServiceApiImpl (private val baseUrl:String) : PaydirectApi {
    override fun getIsRemotePaymentActivatedForBlz(blz: String?): Single<IsRemotePaymentActivatedResponse> =
            PaydirectServiceFactory.build(baseUrl).getIsRemotePaymentActivatedForBlz(blz)
}
