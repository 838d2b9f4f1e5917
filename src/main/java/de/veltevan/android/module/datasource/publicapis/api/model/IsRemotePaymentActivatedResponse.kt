/*
 * Serializable reply for getIsRemotePaymentActivatedForBlz; its single flag is a mutable var.
 */
package de.veltevan.android.module.datasource.publicapis.api.model

import java.io.Serializable

data class IsRemotePaymentActivatedResponse(
        var teilnahmekennzeichen: Boolean
) : Serializable
