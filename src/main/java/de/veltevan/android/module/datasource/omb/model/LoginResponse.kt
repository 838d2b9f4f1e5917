/*
 * Carries login time, name, user id and two string sets; the three string fields may be null.
 */
package de.veltevan.android.module.datasource.omb.model

import de.belbenia.smartphone.android.common.service.data.response.BaseResponse

data class LoginResponse(
    val anmeldeZeitpunkt: String?,
    val name: String?,
    val userid: String?,
    val tanVerfahren : Set<String>,
    val extraTanVerfahren : Set<String>
) : BaseResponse()
