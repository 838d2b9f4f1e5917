/*
 * Wraps one non-null Person as a ResolvingResponse; equality compares only that Person.
 */
package de.veltevan.android.module.datasource.omb.model

import de.belbenia.smartphone.android.common.service.data.response.ResolvingResponse

data class BankPersonenDatenResponse(
    val person: Person
) : ResolvingResponse()
