/*
 * Holds one boolean flag in a serializable response object.
 */
package de.veltevan.android.module.datasource.omb.model

import java.io.Serializable

data class IsRemotePaymentActivatedResponse(
    var teilnahmekennzeichen: Boolean
): Serializable
